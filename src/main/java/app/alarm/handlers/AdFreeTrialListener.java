package app.alarm.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.concurrent.TimeUnit;

import app.alarm.util.AlarmUtils;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class AdFreeTrialListener implements ActivityResultCallback, f3.m_2 {

	public final Object host;
	
	public AdFreeTrialListener(Object host) {
	  this.host = host;
	}

	@Override
	public final void a(Object o) {
		final ActivityAlarmEdit activity = (ActivityAlarmEdit)host;
		final ActivityResult result = (ActivityResult) o;
		// Cancelled picks and results without a URI leave the alarm unchanged.
		if (result.h == Activity.RESULT_OK) {
			final Intent data = result.i;
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					activity.alarm.documentUri = uri.toString();
					// Document info is loaded before the views refresh so they show the new file.
					AlarmUtils.loadDocumentInfo(activity.getApplicationContext(), activity.alarm);
					activity.refreshSoundViews();
					activity.refreshViews();
				}
			}
		}
	}

	@Override
	public void b() {
		FinishDialogFragment.FinishDialog finishDialog = ((FinishDialogFragment.FinishDialog)host);
		FinishDialogFragment fragment = finishDialog.fragment;
		Context context = fragment.hostActivity;
		SharedPreferences sharedPreferences = context.getSharedPreferences(androidx.preference.PreferenceManager.a(context), Context.MODE_PRIVATE);
		long currentTimeMillis = System.currentTimeMillis();
		// Ads stay hidden for three days
		long trialInMillis = currentTimeMillis + TimeUnit.DAYS.toMillis(3);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong("hide_ads_time_millis", trialInMillis);
		editor.apply();
		// Marks the reward so the fragment can act on it later.
		fragment.rewardPending = true;
	}
}
