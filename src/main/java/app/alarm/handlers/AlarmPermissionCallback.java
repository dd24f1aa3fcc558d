/*
 * Called by the ads SDK once its initialization completes. It then asks ActivityAlarm to load a
 * native ad, but only when AlarmUtils.canShowAds allows ads for that activity.
 */
package app.alarm.handlers;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import net.zaldatec.video_alarm.ui.ActivityAlarm;
import app.alarm.util.AlarmUtils;

public final class AlarmPermissionCallback implements OnInitializationCompleteListener {

    public final ActivityAlarm activity;

    public AlarmPermissionCallback(ActivityAlarm activity) {
        this.activity = activity;
    }

    /**
     * The initialization status argument is not read; only the canShowAds check decides whether
     * loadNativeAd runs.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // Reloads the native ad after the permission flow when AlarmUtils.canShowAds returns
        // true.
        ActivityAlarm act = activity;
        if (AlarmUtils.canShowAds(act)) {
            act.loadNativeAd();
        }
    }

}
