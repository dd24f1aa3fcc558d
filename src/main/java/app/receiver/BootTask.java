/*
 * Handles a boot broadcast off the main thread: on BOOT_COMPLETED it reschedules all stored
 * alarms, prints any exception, then finishes the pending broadcast result.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.alarm.util.AlarmUtils;

public final class BootTask implements Runnable {
    public final Intent intent;
    public final Context context;
    public final BroadcastReceiver.PendingResult pendingResult;

    public BootTask(Intent intent, Context context, BroadcastReceiver.PendingResult pendingResult) {
        this.intent = intent;
        this.context = context;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        Intent intent = this.intent;
        Context context = this.context;
        try {
            if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
                AlarmUtils.rescheduleAllAlarms(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after both success and a caught exception, so the broadcast is released either
        // way.
        pendingResult.finish();
    }
}
