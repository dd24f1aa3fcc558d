/*
 * Opens the alarm edit screen's file picker on click, the same action as kind 0 of
 * ActionClickListener, bound straight to the activity.
 */
package app.alarm.handlers;

import android.view.View;

import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class EditActionClickListener implements View.OnClickListener {

    public final ActivityAlarmEdit activity;

    public EditActionClickListener(ActivityAlarmEdit activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openFilePicker();
    }
}
