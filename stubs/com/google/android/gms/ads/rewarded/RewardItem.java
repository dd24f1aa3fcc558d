/*
 * Stand-in for Google Mobile Ads (not served by the registry here): a reward.
 */
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
