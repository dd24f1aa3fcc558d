/*
 * Stand-in for Google Mobile Ads (not served by the registry here): a rewarded ad.
 * A load always gives an ad, on the main thread. Showing it reports no reward by itself: only
 * a test's own call of close(true) says that the user watched it to the end.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private FullScreenContentCallback callback;
    private OnUserEarnedRewardListener rewardListener;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows nothing; unlike the real ad, no reward comes without close(true).
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
    }

    /** The user closes the shown ad, having watched it to the end (earned) or not. */
    public void close(boolean earned) {
        if (earned && rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem());
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
