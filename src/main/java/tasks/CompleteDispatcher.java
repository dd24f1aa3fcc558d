/*
 * Task listener that hands every completed task, successful or not, to the executor given at
 * construction.
 */
package tasks;

import ads.ListenerRunnable;

import com.google.android.gms.internal.ads.pu2;

import java.util.concurrent.Executor;

public final class CompleteDispatcher implements TaskListener {
    public final Executor executor;
    public final OnCompleteListener listener;
    public final Object lock = new Object();

    public CompleteDispatcher(pu2 executor, OnCompleteListener onCompleteListener) {
        this.executor = executor;
        this.listener = onCompleteListener;
    }

    @Override
    public final void onComplete(Task task) {
        // The listener is checked under the lock, but execute is called after the lock is
        // released, so the lock is not held while the executor runs.
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new ListenerRunnable(this, task));
    }
}
