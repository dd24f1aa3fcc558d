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
	public final void a(Bundle result, String requestKey) {
		// Results for any other request key are ignored here.
		if (requestKey.equals("DIALOG_TITLE")) {
			activity.alarm.title = result.getString("text");
			activity.titleView.setText(activity.alarm.title);
		}
	}
	
}
