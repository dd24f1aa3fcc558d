/*
 * Task listener that dispatches only unsuccessful tasks to the given executor, after checking
 * under a lock that a failure listener is set.
 */
package tasks;

import com.google.android.gms.internal.ads.p31;

import java.util.concurrent.Executor;

public final class FailureDispatcher implements TaskListener {
    public final Executor executor;
    public final OnFailureListener listener;
    public final Object lock = new Object();

    public FailureDispatcher(Executor executor, OnFailureListener onFailureListener) {
        this.executor = executor;
        this.listener = onFailureListener;
    }

    @Override
    public final void onComplete(Task task) {
        // isSuccessful is also false for a task that is not yet complete, so such a task is
        // dispatched as well.
        if (!task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new p31(this, task));
        }
    }
}
