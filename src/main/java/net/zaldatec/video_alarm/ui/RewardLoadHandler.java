package net.zaldatec.video_alarm.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The settings' rewarded-ad load result: the hide-ads item offers the ad only once it has loaded.
 */
public final class RewardLoadHandler extends RewardedAdLoadCallback {
    public final ActivitySetting.SettingsFragment fragment;

    public RewardLoadHandler(ActivitySetting.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        // The ad stays here until it fails to load or is replaced.
        fragment.rewardedAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // The field is cleared so that an ad from an earlier load is not offered.
        fragment.rewardedAd = null;
    }
}
