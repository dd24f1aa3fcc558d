/*
 * Shows the alarm editor's snooze count section while the switch is checked and removes it from
 * the layout when the switch is unchecked.
 */
package app.alarm.handlers;

import android.view.View;
import android.widget.CompoundButton;

import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class VisibilityToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	public final ActivityAlarmEdit activity;
	
	public VisibilityToggleListener(ActivityAlarmEdit activity) {
	  this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
	  // GONE frees the section's space, so the views below move up.
	  activity.snoozeCountLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}
}
