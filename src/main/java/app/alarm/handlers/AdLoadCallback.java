/*
 * Receives a loaded native ad for the alarm list screen: if that activity is already destroyed the
 * ad is destroyed at once, otherwise it is kept in the activity's nativeAd field.
 */
package app.alarm.handlers;

import com.google.android.gms.ads.nativead.NativeAd;

import net.zaldatec.video_alarm.ui.ActivityAlarm;

public final class AdLoadCallback implements NativeAd.OnNativeAdLoadedListener {

    public final ActivityAlarm activity;


    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        String[] strArr = ActivityAlarm.STORAGE_PERMISSIONS;
        ActivityAlarm activityAlarm = this.activity;
        if (activityAlarm.isDestroyed()) {
            ad.destroy();
        } else {
            activityAlarm.nativeAd = ad;
        }
    }

    public AdLoadCallback(ActivityAlarm activityAlarm) {
        this.activity = activityAlarm;
    }
}
