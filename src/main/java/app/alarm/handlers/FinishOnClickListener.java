/*
 * Closes the alarm editor activity when any button of its dialog is pressed; the button index is
 * never checked.
 */
package app.alarm.handlers;

import android.content.DialogInterface;

import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {

	public final ActivityAlarmEdit activity;
	
	public FinishOnClickListener(ActivityAlarmEdit activity) {
	  this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.finish();
	}
}
