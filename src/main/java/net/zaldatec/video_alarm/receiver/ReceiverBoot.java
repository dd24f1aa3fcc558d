/*
 * Wakes on a boot broadcast and moves the work off the main thread. The PendingResult from goAsync
 * keeps the broadcast open and is handed to a BootTask on the shared background executor.
 */
package net.zaldatec.video_alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import storage.AppExecutors;

import app.receiver.BootTask;

public class ReceiverBoot extends BroadcastReceiver {
    public static final int DEFAULT_FLAG = 0;
    @Override
    public final void onReceive(Context context, Intent intent) {
        final PendingResult result = goAsync();
        AppExecutors.Executors.instance.background.execute(new BootTask(intent, context, result));
    }
}
