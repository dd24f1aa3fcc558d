/*
 * Handles an alarm tick broadcast. It reads the alarm record number and snooze flag from the
 * extras, updates the alarm's state through AlarmUtils and asks ServiceAlarm to start it. When the
 * service does not start, the static wake lock held by ReceiverTick is released. The pending
 * broadcast result is then finished.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.alarm.util.AlarmUtils;

import net.zaldatec.video_alarm.receiver.ReceiverTick;
import net.zaldatec.video_alarm.service.ServiceAlarm;

public final class TickTask implements Runnable {
    public final Intent intent;
    public final Context context;
    public final BroadcastReceiver.PendingResult pendingResult;

    public TickTask(Intent intent, Context context, BroadcastReceiver.PendingResult pendingResult) {
        this.intent = intent;
        this.context = context;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        Intent intent = this.intent;
        // Set only when startAlarm reports success; missing extras or any exception leave it
        // false.
        boolean bool = false;

        try {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                int recno = bundle.getInt("recno", 0);
                boolean snooze = bundle.getBoolean("snooze", false);

                Context context = this.context;
                // A snoozed alarm counts as enabled; otherwise the return of setAlarmEnabled
                // decides, e.g. a false return skips startAlarm and leads to the wake lock
                // release.
                boolean enabled = true;

                if (snooze) {
                    AlarmUtils.incrementSnoozeState(context, recno);
                } else {
                    enabled = AlarmUtils.setAlarmEnabled(context, recno, false, false);
                }

                if (enabled) {
                    if (ServiceAlarm.startAlarm(context, recno, false, snooze)) {
                        bool = true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        boolean succeeded = bool;

        // The alarm service did not start, so the wake lock is no longer needed.
        if (!succeeded) {
            try {
                if (ReceiverTick.wakeLock != null) {
                    ReceiverTick.wakeLock.release();
                    // Clearing the static field keeps a later run from releasing the same lock a
                    // second time.
                    ReceiverTick.wakeLock = null;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        pendingResult.finish();
    }
}
