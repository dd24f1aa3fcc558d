/*
 * Handles the app-update broadcast: on MY_PACKAGE_REPLACED it reschedules all stored alarms,
 * prints any exception, then finishes the pending broadcast result.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.alarm.util.AlarmUtils;

public final class ReplacedTask implements Runnable {
    public final Intent intent;
    public final Context context;
    public final BroadcastReceiver.PendingResult pendingResult;

    public ReplacedTask(Intent intent, Context context, BroadcastReceiver.PendingResult pendingResult) {
        this.intent = intent;
        this.context = context;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        Intent intent = this.intent;
        Context context = this.context;
        try {
            if ("android.intent.action.MY_PACKAGE_REPLACED".equals(intent.getAction())) {
                AlarmUtils.rescheduleAllAlarms(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs for any action, including ones ignored above, so the broadcast is always released
        // after a normal return.
        pendingResult.finish();
    }
}
