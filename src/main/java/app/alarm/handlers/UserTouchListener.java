/*
 * Sets the alarm adapter's hasChanged flag on any touch, so that CheckedChangeListener forwards
 * the next check change to the list. Returning false leaves the event to normal touch handling.
 */
package app.alarm.handlers;

import android.view.MotionEvent;
import android.view.View;

import net.zaldatec.video_alarm.ui.ActivityAlarm;

public final class UserTouchListener implements View.OnTouchListener {
    public final ActivityAlarm.AlarmAdapter activity;

    public UserTouchListener(ActivityAlarm.AlarmAdapter alarmAdapter) {
        this.activity = alarmAdapter;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.hasChanged = true;
        return false;
    }
}
