package app.receiver;

import android.content.BroadcastReceiver;

import storage.AppExecutors;

/**
 * Runs a receiver's task on the background executor under goAsync, and ends the broadcast after it.
 */
public final class ReceiverAsync {
    public static void run(BroadcastReceiver receiver, Runnable task) {
        // goAsync keeps the broadcast alive after onReceive returns, and it must be called from
        // inside onReceive.
        final BroadcastReceiver.PendingResult result = receiver.goAsync();
        AppExecutors.Executors.instance.background.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached whether the task returns or throws an Exception.
            result.finish();
        });
    }
}
