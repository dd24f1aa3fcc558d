/*
 * Stand-in for Google Mobile Ads (not served by the registry here): the listener of a banner or native load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
