/*
 * Stand-in for Google Mobile Ads (not served by the registry here): a load error.
 */
package com.google.android.gms.ads;

public final class LoadAdError {
}
