/*
 * Stand-in for Google Mobile Ads (not served by the registry here): initialization.
 * Nothing is contacted; the listener hears that initialization is complete.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Synchronous here; the real SDK calls back later.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
