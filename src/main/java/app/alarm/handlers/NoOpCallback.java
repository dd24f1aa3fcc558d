package app.alarm.handlers;

import callbacks.SimpleCallback;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

/**
 * Callback for callers that need no follow-up.
 */
public final class NoOpCallback implements SimpleCallback {
    @Override
    public final void onFinished() {
        int i = ActivityAlarmEdit.DEFAULT_VALUE;
    }
}
