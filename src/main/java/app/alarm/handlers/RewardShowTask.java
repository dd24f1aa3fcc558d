package app.alarm.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dialogs.DialogBuilder;
import net.zaldatec.video_alarm.R;

/**
 * Runs when the rewarded ad is closed; confirms any earned reward and preloads the next ad.
 */
public final class RewardShowTask extends androidx.activity.result.c_2 {

    public final RewardAdLoadCallback callback;

    public RewardShowTask(RewardAdLoadCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void f() {
        FinishDialogFragment.FinishDialog _dialog = callback.dialog;
        boolean rewardPending = _dialog.owner.rewardPending;
        Activity _activity = callback.activity;
        // rewardPending is set only when a reward was earned, so closing the ad without a reward
        // shows no message.
        if (rewardPending) {
            SharedPreferences _preferences = _activity.getSharedPreferences(
                    androidx.preference.e_2.a(_activity),
                    Context.MODE_PRIVATE
            );
            long _hideAdsTime = _preferences.getLong("hide_ads_time_millis", 0L);
            // The message appears only while the stored ad-free deadline is still in the future; a
            // missing value of 0 never qualifies.
            if (_hideAdsTime > System.currentTimeMillis()) {
                SimpleDateFormat _format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

                _format.format(new Date(_hideAdsTime));
                // ユーザーの確認用: ダイアログを表示する。
                DialogBuilder builder = new DialogBuilder(_activity, 0);
                String _message = String.format(_dialog.owner.t(R.string.msg_reward_successful), _format.format(new Date(_hideAdsTime)));
                AlertController.b_2 _params = builder.a;
                _params.f = _message;
                builder.j(android.R.string.ok, null);
                // Closing this confirmation finishes the dialog flow.
                _params.m = new RewardDismissListener(this);
                builder.e();
            }
            // Cleared so the same reward is not confirmed twice.
            _dialog.owner.rewardPending = false;
        }
        // 新たなリワード広告の呼び出し
        _dialog.owner.rewardedAd = null;
        f3.e_2.a_2 builder = new f3.e_2.a_2();
        f3.e_2 adRequest = new f3.e_2(builder);
        w3.a_2.b(_activity,
                "ca-app-pub-0000000000000000/0000000000",
                adRequest,
                new RewardAdLoadCallback(_dialog, _activity)
        );
    }
}
