package app.alarm.handlers;

import android.view.View;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class SnoozeIntervalClickListener implements android.view.View.OnClickListener {

	public final ActivityAlarmEdit activity;
	
	public SnoozeIntervalClickListener(ActivityAlarmEdit activity) {
	  this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		// Single-choice list preselects the current snoozeInterval, so array order must match the
		// stored index.
		final j5.b_2 builder = new j5.b_2(activity, 0);
		builder.l(R.string.str_snooze_interval);
		builder.i(android.R.string.cancel);
		builder.k(activity.getResources().getStringArray(R.array.arr_snooze_interval), activity.alarm.snoozeInterval, new SnoozeIntervalListener(activity));
		builder.e();
	}

}
