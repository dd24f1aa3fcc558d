/*
 * Opens a single-choice dialog of snooze intervals from arr_snooze_interval with the alarm's
 * current snoozeInterval checked.
 */
package app.alarm.handlers;

import android.view.View;

import app.dialog.DialogBuilder;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class SnoozeIntervalClickListener implements android.view.View.OnClickListener {

	public final ActivityAlarmEdit activity;
	
	public SnoozeIntervalClickListener(ActivityAlarmEdit activity) {
	  this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		final DialogBuilder builder = new DialogBuilder(activity, 0);
		builder.setTitle(R.string.str_snooze_interval);
		builder.setNegativeButton(android.R.string.cancel);
		// snoozeInterval serves as the array position, so 0 checks the first entry;
		// SnoozeIntervalListener handles the new choice.
		builder.setSingleChoiceItems(activity.getResources().getStringArray(R.array.arr_snooze_interval), activity.alarm.snoozeInterval, new SnoozeIntervalListener(activity));
		builder.show();
	}

}
