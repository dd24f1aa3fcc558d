/*
 * Stand-in for Google Mobile Ads (not served by the registry here): the initialization status.
 */
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
