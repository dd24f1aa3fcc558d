/*
 * Receives fragment results for the alarm editor, copying the "text" string of a "DIALOG_TITLE"
 * result into the alarm's title and the title summary view.
 */
package app.alarm.handlers;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class AlarmResultListener implements FragmentResultListener {

	public final ActivityAlarmEdit activity;
	
	public AlarmResultListener(ActivityAlarmEdit activity) {
	  this.activity = activity;
	}
	
	@Override
	public final void onFragmentResult(String requestKey, Bundle result) {
		// Results under any other request key are ignored.
		if (requestKey.equals("DIALOG_TITLE")) {
			activity.alarm.title = result.getString("text");
			activity.titleSummary.setText(activity.alarm.title);
		}
	}
	
}
