/*
 * Serves as two callbacks sharing one host object: as an activity-result callback it puts a picked
 * document's URI into the alarm being edited, and as a rewarded-ad callback it saves an ad-free
 * deadline. The host's type depends on the role, an ActivityAlarmEdit for results and a
 * FinishDialogFragment.FinishDialog for rewards, and each method casts it without checking.
 */
package app.alarm.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.concurrent.TimeUnit;

import app.alarm.util.AlarmUtils;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class AdFreeTrialListener implements ActivityResultCallback, OnUserEarnedRewardListener {

	public final Object host;
	
	public AdFreeTrialListener(Object host) {
	  this.host = host;
	}

	@Override
	public final void onActivityResult(Object o) {
		final ActivityAlarmEdit activity = (ActivityAlarmEdit)host;
		final ActivityResult result = (ActivityResult) o;
		// A cancelled pick, a missing Intent or an Intent without a URI leaves the alarm
		// unchanged.
		if (result.getResultCode() == Activity.RESULT_OK) {
			final Intent data = result.getData();
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					// The URI string is stored before loadDocumentInfo is called, so that call
					// receives the alarm with its new filePath.
					activity.alarm.filePath = uri.toString();
					AlarmUtils.loadDocumentInfo(activity.getApplicationContext(), activity.alarm);
					activity.updateFileSummary();
					activity.updateThumbnail();
				}
			}
		}
	}

	@Override
	public void onUserEarnedReward(RewardItem rewardItem) {
		FinishDialogFragment.FinishDialog finishDialog = ((FinishDialogFragment.FinishDialog)host);
		FinishDialogFragment fragment = finishDialog.owner;
		Context context = fragment.hostActivity;
		SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
		long currentTimeMillis = System.currentTimeMillis();
		// Ads stay hidden for three days
		long trialInMillis = currentTimeMillis + TimeUnit.DAYS.toMillis(3);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong("hide_ads_time_millis", trialInMillis);
		// apply() updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();
		fragment.rewardPending = true;
	}
}
