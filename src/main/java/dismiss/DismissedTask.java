/*
 * Runs when an alarm's notification is dismissed and turns that into a stop command. It broadcasts
 * an ACTION_COMMAND intent limited to this app's package, with the stop action and the is_notice
 * flag. It then finishes the receiver's pending result, when one was given, so the broadcast is
 * released.
 */
package dismiss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops the ringing alarm whose notification was dismissed, as the notification's stop action does.
 */
public final class DismissedTask implements Runnable {
    public final BroadcastReceiver.PendingResult pendingResult;
    public final Context context;
    public final Intent intent;

    public DismissedTask(BroadcastReceiver.PendingResult pendingResult, Context context, Intent intent) {
        this.pendingResult = pendingResult;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        Intent stop = new Intent("net.zaldatec.video_alarm.ACTION_COMMAND");
        stop.setPackage(context.getPackageName());
        stop.putExtra("action", "net.zaldatec.video_alarm.ACTION_STOP");
        stop.putExtra("is_notice", true);
        context.sendBroadcast(stop);
        if (pendingResult != null) {
            pendingResult.finish();
        }
    }
}
