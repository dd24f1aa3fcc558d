/*
 * Click handler that stops the running alarm through the activity's service and then closes the
 * full-screen activity.
 */
package app.alarm.handlers;

import android.view.View;

import net.zaldatec.video_alarm.service.ServiceAlarm;
import net.zaldatec.video_alarm.ui.ActivityMainFull;

public final class StopAlarmClickListener implements View.OnClickListener {
    public final ActivityMainFull activity;

    public StopAlarmClickListener(ActivityMainFull activityMainFull) {
        this.activity = activityMainFull;
    }

    @Override
    public final void onClick(View view) {
        int state = ActivityMainFull.ZERO_STATE;
        ActivityMainFull activityMainFull = this.activity;
        ServiceAlarm serviceAlarm = activityMainFull.getService();
        // With no service available the stop call is skipped, but the activity is still finished.
        if (serviceAlarm != null) {
            serviceAlarm.stopAlarm(false);
        }
        activityMainFull.finish();
    }
}
