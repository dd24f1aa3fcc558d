/*
 * Receives the outcome of a rewarded ad load for the finish dialog. A failure disables the reward
 * button. A success enables it, stores the ad on the fragment and attaches RewardShowTask, which
 * starts the next load once the ad closes.
 */
package app.alarm.handlers;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardAdLoadCallback extends RewardedAdLoadCallback {

    public final FinishDialogFragment.FinishDialog dialog;
    public final Activity activity;

    public RewardAdLoadCallback(FinishDialogFragment.FinishDialog dialog, Activity activity) {
        super();
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        dialog.owner.rewardButton.setEnabled(false);
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        RewardedAd ad = rewardedAd;
        dialog.owner.rewardButton.setEnabled(true);
        dialog.owner.rewardedAd = ad;
        ad.setFullScreenContentCallback(new RewardShowTask(this));
    }
}
