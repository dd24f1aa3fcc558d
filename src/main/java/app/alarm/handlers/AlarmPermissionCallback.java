package app.alarm.handlers;

import callback.SimpleCallback;
import net.zaldatec.video_alarm.ui.ActivityAlarm;
import app.alarm.util.AlarmUtils;

public final class AlarmPermissionCallback implements SimpleCallback {

    public final ActivityAlarm activity;

    public AlarmPermissionCallback(ActivityAlarm activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // Reloads the native ad after the permission flow when AlarmUtils.isAdsHidden returns
        // true.
        ActivityAlarm act = activity;
        if (AlarmUtils.isAdsHidden(act)) {
            act.loadNativeAd();
        }
    }

}
