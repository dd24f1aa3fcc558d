/*
 * Stand-in for Google Mobile Ads (not served by the registry here): the native ad loader.
 * No ad is ever filled: a load is in progress until the main thread runs, then ends unfilled.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    private boolean loading;

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> loading = false);
    }

    public static final class Builder {
        public Builder(Context context, String adUnitId) {
        }

        /**
         * Listener ignored; real loaders call it per ad.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoaded) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
