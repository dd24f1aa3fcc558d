/*
 * Stand-in for Google Mobile Ads (not served by the registry here): the initialization listener.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
