/*
 * Click handler shared by two screens and picked by kind. Kind 0, on the alarm edit screen, opens
 * a single-choice dialog of snooze counts with the alarm's current count checked. Any other kind,
 * on the main screen, stops the alarm service if one is held and finishes the activity.
 */
package app.alarm.handlers;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DialogBuilder;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.service.ServiceAlarm;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;
import net.zaldatec.video_alarm.ui.ActivityMain;

public final class ClickActionListener implements View.OnClickListener {

    public final int kind;

    public final AppCompatActivity target;


    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityAlarmEdit activityAlarmEdit = (ActivityAlarmEdit) this.target;
                DialogBuilder dialogBuilder = new DialogBuilder(activityAlarmEdit, 0);
                dialogBuilder.setTitle(R.string.str_snooze_cnt);
                dialogBuilder.setNegativeButton(android.R.string.cancel);
                // snoozeCnt is used directly as the checked index, so it has to be a valid
                // position in arr_snooze_cnt.
                dialogBuilder.setSingleChoiceItems(activityAlarmEdit.getResources().getStringArray(R.array.arr_snooze_cnt), activityAlarmEdit.alarm.snoozeCnt, new SnoozeDialogClickListener(activityAlarmEdit));
                dialogBuilder.show();
                return;
            default:
                ActivityMain activityMain = (ActivityMain) this.target;
                ServiceAlarm serviceAlarm = activityMain.alarmService;
                // stopAlarm is skipped when alarmService is null, but the activity finishes either
                // way.
                if (serviceAlarm != null) {
                    serviceAlarm.stopAlarm(false);
                }
                activityMain.finish();
                return;
        }
    }

    public ClickActionListener(AppCompatActivity activity, int i) {
        this.kind = i;
        this.target = activity;
    }
}
