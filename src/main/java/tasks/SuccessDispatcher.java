/*
 * Task listener that dispatches only successful tasks to the given executor; for failed tasks it
 * makes no call.
 */
package tasks;

import com.google.android.gms.internal.ads.ub0;

import java.util.concurrent.Executor;

public final class SuccessDispatcher implements TaskListener {
    public final Executor executor;
    public final OnSuccessListener listener;
    public final Object lock = new Object();

    public SuccessDispatcher(Executor executor, OnSuccessListener onSuccessListener) {
        this.executor = executor;
        this.listener = onSuccessListener;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            // The null check runs under the lock while execute runs outside it, so the lock is
            // never held while the executor runs.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new ub0(this, 2, task));
        }
    }
}
