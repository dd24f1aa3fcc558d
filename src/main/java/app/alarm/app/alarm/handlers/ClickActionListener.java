package app.alarm.handlers;

import android.view.View;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.service.ServiceAlarm;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;
import net.zaldatec.video_alarm.ui.ActivityMain;

/**
 * kind 0 opens the snooze-count picker on the edit screen. Any other kind stops the ringing alarm
 * and closes the main screen.
 */
public final class ClickActionListener implements View.OnClickListener {

    public final int kind;

    public final e.h_2 target;


    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityAlarmEdit activityAlarmEdit = (ActivityAlarmEdit) this.target;
                int i = ActivityAlarmEdit.DEFAULT_FLAG;
                j5.b_2 dialogBuilder = new j5.b_2(activityAlarmEdit, 0);
                dialogBuilder.l(R.string.str_snooze_cnt);
                dialogBuilder.i(android.R.string.cancel);
                // The current snoozeCount is used as the checked index, so it must stay within
                // arr_snooze_cnt.
                dialogBuilder.k(activityAlarmEdit.getResources().getStringArray(R.array.arr_snooze_cnt), activityAlarmEdit.alarm.snoozeCount, new SnoozeDialogClickListener(activityAlarmEdit));
                dialogBuilder.e();
                return;
            default:
                ActivityMain activityMain = (ActivityMain) this.target;
                int i2 = ActivityMain.DEFAULT_FLAG;
                ServiceAlarm serviceAlarm = activityMain.alarmService;
                // The service may not be bound yet, and in that case the screen still closes.
                if (serviceAlarm != null) {
                    serviceAlarm.stopAlarm(false);
                }
                activityMain.finish();
                return;
        }
    }

    public ClickActionListener(e.h_2 activity, int i) {
        this.kind = i;
        this.target = activity;
    }
}
