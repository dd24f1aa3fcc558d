/*
 * Handles each tick broadcast by swapping in a fresh partial wake lock, then runs a TickTask on
 * the background executor with the goAsync PendingResult. The static lock is shared with
 * ServiceAlarm, whose onDestroy releases it.
 */
package net.zaldatec.video_alarm.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import storage.AppExecutors;

import app.receiver.TickTask;

public class ReceiverTick extends BroadcastReceiver {
    /**
     * At most one lock is held at a time: each tick releases the previous lock before acquiring a
     * new one, and ServiceAlarm.onDestroy releases it too. It stays null if no PowerManager was
     * found.
     */
    public static PowerManager.WakeLock wakeLock;

    @SuppressLint("WakelockTimeout")
    @Override
    public final void onReceive(Context context, Intent intent) {
        PowerManager power;
        try {
            // Releasing a lock that is no longer held throws a RuntimeException, so the catch
            // keeps the new lock from being skipped.
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (power != null) {
            wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "myapp:video_alarm");
            // No timeout is given, so the lock is held until the next tick or until ServiceAlarm
            // is destroyed.
            wakeLock.acquire();
        }
        final PendingResult result = goAsync();
        AppExecutors.Executors.instance.background.execute(new TickTask(intent, context, result));
    }
}
