/*
 * Shows one of two dialogs depending on kind. Kind 0 shows the alarm sort choice with the saved
 * sort preselected. Any other kind asks the user to confirm a holiday update check. Both dialogs
 * pass their choice to a SortOrWaitDialogListener built with the same kind number.
 */
package app.alarm.handlers;

import android.view.View;

import app.dialog.DialogBuilder;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarm;

public final class SortOrUpdateClickListener implements View.OnClickListener {


    public final int kind;
    /**
     * Must be an ActivityAlarm when kind is 0 and a HolidayDialogFragment for any other kind;
     * otherwise the cast throws.
     */
    public final Object host;

    public SortOrUpdateClickListener(int kind, Object host){
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0x00:
                ActivityAlarm activityAlarm = (ActivityAlarm) host;
                DialogBuilder sortBuilder = new DialogBuilder(activityAlarm, 0);
                sortBuilder.setTitle(R.string.str_sort);
                sortBuilder.setNegativeButton(android.R.string.cancel);
                // The saved alarmSort index, 0 if it was never set, marks which entry of
                // arr_alarm_sort starts checked.
                sortBuilder.setSingleChoiceItems(activityAlarm.getResources().getStringArray(R.array.arr_alarm_sort), activityAlarm.preferences.preferences.getInt("alarmSort", 0), new SortOrWaitDialogListener(0, activityAlarm));
                sortBuilder.show();
                break;
            default:
                // Every kind other than 0 takes this branch, and the fragment's activity field is
                // used to build the dialog.
                HolidayDialogFragment holidayDialogFragment = (HolidayDialogFragment) host;
                DialogBuilder updateBuilder = new DialogBuilder(holidayDialogFragment.activity, 0);
                updateBuilder.setMessage(R.string.msg_holiday_update_check);
                updateBuilder.setNegativeButton(android.R.string.cancel);
                // Only OK goes to the SortOrWaitDialogListener; cancel just closes the dialog.
                updateBuilder.setPositiveButton(android.R.string.ok, new SortOrWaitDialogListener(1, holidayDialogFragment));
                updateBuilder.show();
        }
    }
}
