/*
 * Handles a click by kind: 0 passes it to the alarm edit screen's back handling. Any other value
 * ends the full-screen alarm by snoozing it through the bound service and then finishing the
 * activity.
 */
package app.alarm.handlers;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import net.zaldatec.video_alarm.service.ServiceAlarm;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;
import net.zaldatec.video_alarm.ui.ActivityMainFull;

public final class BackOrFinishClickListener implements View.OnClickListener {
    public final int kind;
    public final AppCompatActivity target;

    public BackOrFinishClickListener(AppCompatActivity receiver, int i) {
        this.kind = i;
        this.target = receiver;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityAlarmEdit activityAlarmEdit = (ActivityAlarmEdit) this.target;
                activityAlarmEdit.onBackPressed();
                return;
            default:
                ActivityMainFull activityMainFull = (ActivityMainFull) this.target;
                // A null service skips the snooze call, but the activity still finishes.
                ServiceAlarm serviceAlarm = activityMainFull.getService();
                if (serviceAlarm != null) {
                    serviceAlarm.snooze(false);
                }
                activityMainFull.finish();
                return;
        }
    }
}
