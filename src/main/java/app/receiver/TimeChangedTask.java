/*
 * Handles clock broadcasts: on TIME_SET or TIMEZONE_CHANGED it calls
 * AlarmUtils.rescheduleAllAlarms, and other actions are ignored. Exceptions are printed rather
 * than rethrown.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.alarm.util.AlarmUtils;

public final class TimeChangedTask implements Runnable {
    public final Intent intent;
    public final Context context;
    public final BroadcastReceiver.PendingResult pendingResult;

    public TimeChangedTask(Intent intent, Context context, BroadcastReceiver.PendingResult pendingResult) {
        this.intent = intent;
        this.context = context;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        Intent intent = this.intent;
        Context context = this.context;
        try {
            if ("android.intent.action.TIME_SET".equals(intent.getAction())
                    || "android.intent.action.TIMEZONE_CHANGED".equals(intent.getAction())) {
                AlarmUtils.rescheduleAllAlarms(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success or a caught exception, so the broadcast is released.
        pendingResult.finish();
    }
}
