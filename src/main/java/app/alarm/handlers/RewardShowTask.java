/*
 * Runs after the rewarded ad's full-screen content closes. If a reward was pending and the stored
 * hide-ads time is still in the future, it shows a dialog giving that time, whose dismissal posts
 * the finish result, and then clears the pending flag. In every case it drops the used ad and
 * starts loading a new one with a fresh RewardAdLoadCallback.
 */
package app.alarm.handlers;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dialog.DialogBuilder;
import net.zaldatec.video_alarm.R;

public final class RewardShowTask extends FullScreenContentCallback {

    public final RewardAdLoadCallback callback;

    public RewardShowTask(RewardAdLoadCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        FinishDialogFragment.FinishDialog _dialog = callback.dialog;
        boolean rewardPending = _dialog.owner.rewardPending;
        Activity _activity = callback.activity;
        if (rewardPending) {
            SharedPreferences _preferences = androidx.preference.PreferenceManager
                    .getDefaultSharedPreferences(_activity);
            // A missing preference reads as 0, which is never later than the current time, so no
            // confirmation appears.
            long _hideAdsTime = _preferences.getLong("hide_ads_time_millis", 0L);
            if (_hideAdsTime > System.currentTimeMillis()) {
                // The pattern gives minute precision in 24-hour form, built with the device's
                // default locale.
                SimpleDateFormat _format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

                _format.format(new Date(_hideAdsTime));
                // ユーザーの確認用: ダイアログを表示する。
                DialogBuilder builder = new DialogBuilder(_activity, 0);
                String _message = String.format(_dialog.owner.getString(R.string.msg_reward_successful), _format.format(new Date(_hideAdsTime)));
                builder.setMessage(_message);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.setOnDismissListener(new RewardDismissListener(this));
                builder.show();
            }
            _dialog.owner.rewardPending = false;
        }
        // 新たなリワード広告の呼び出し
        _dialog.owner.rewardedAd = null;
        // A rewarded ad is shown only once, so the reference is cleared before the replacement
        // load starts.
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        RewardedAd.load(_activity,
                "ca-app-pub-0000000000000000/0000000000",
                adRequest,
                new RewardAdLoadCallback(_dialog, _activity)
        );
    }
}
