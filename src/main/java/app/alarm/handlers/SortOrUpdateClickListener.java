package app.alarm.handlers;

import android.view.View;

import app.dialog.DialogBuilder;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarm;

public final class SortOrUpdateClickListener implements View.OnClickListener {


    public final int kind;
    public final Object host;

    public SortOrUpdateClickListener(int kind, Object host){
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 shows the sort choice, preselecting the stored "alarmSort". Any other kind needs
        // a HolidayDialogFragment host and asks to confirm a holiday update.
        switch (kind) {
            case 0x00:
                ActivityAlarm act0 = (ActivityAlarm) host;
                DialogBuilder builder0 = new DialogBuilder(act0, 0);
                builder0.setTitle(R.string.str_sort);
                builder0.setNegativeButton(android.R.string.cancel);
                builder0.setSingleChoiceItems(act0.getResources().getStringArray(R.array.arr_alarm_sort), act0.preferences.preferences.getInt("alarmSort", 0), new SortOrWaitDialogListener(0, act0));
                builder0.show();
                break;
            default:
                HolidayDialogFragment dialogFragment1 = (HolidayDialogFragment) host;
                DialogBuilder builder1 = new DialogBuilder(dialogFragment1.activity, 0);
                builder1.setMessage(R.string.msg_holiday_update_check);
                builder1.setNegativeButton(android.R.string.cancel);
                builder1.setPositiveButton(android.R.string.ok, new SortOrWaitDialogListener(1, dialogFragment1));
                builder1.show();
        }
    }
}
