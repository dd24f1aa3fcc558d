/*
 * Stand-in for Google Mobile Ads (not served by the registry here): the callback of a full-screen ad.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
