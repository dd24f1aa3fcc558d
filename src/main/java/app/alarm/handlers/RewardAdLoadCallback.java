package app.alarm.handlers;

import android.app.Activity;

/**
 * Enables the reward button only while a loaded ad is available.
 */
public final class RewardAdLoadCallback extends p3.b_2 {

    public final FinishDialogFragment.FinishDialog dialog;
    public final Activity activity;

    public RewardAdLoadCallback(FinishDialogFragment.FinishDialog dialog, Activity activity) {
        super();
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void g(f3.j_2 loadAdError) {
        // A failed load disables the button so no missing ad can be shown.
        dialog.owner.rewardButton.setEnabled(false);
    }

    @Override
    public final void h(Object rewardedAd) {
        w3.a_2 ad = (w3.a_2) rewardedAd;
        dialog.owner.rewardButton.setEnabled(true);
        dialog.owner.rewardedAd = ad;
        // Attaches the callback that reacts when this ad is closed.
        ad.c(new RewardShowTask(this));
    }
}
