package app.alarm.handlers;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

/**
 * Callback for callers that need no follow-up.
 */
public final class NoOpCallback implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        int i = ActivityAlarmEdit.DEFAULT_INDEX;
    }
}
