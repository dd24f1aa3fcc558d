/*
 * Holds the outcome of one asynchronous operation: either a result or an exception. The outcome is
 * set once under the lock, and the stored listeners are then called with the task. Completion is
 * one-way: complete is only ever set to true, and a second set attempt throws.
 */
package tasks;

import com.google.android.gms.internal.ads.ld0;

public final class Task<ResultT> {
    public boolean complete;
    public Exception exception;
    public final ld0 listeners = new ld0();
    public final Object lock = new Object();
    public Object result;

    public final ResultT getResult() {
        synchronized (this.lock) {
            // Reading before completion throws. A stored exception is rethrown wrapped in
            // TaskExecutionException instead of returning the result.
            if (!this.complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            Exception exc = this.exception;
            if (exc != null) {
                throw new TaskExecutionException(exc);
            }
            return (ResultT) this.result;
        }
    }

    public final void setResult(Object value) {
        synchronized (this.lock) {
            if (this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = value;
        }
        // Listeners are called after the lock is released, so the lock is not held while listener
        // code runs.
        this.listeners.c(this);
    }

    public final Exception getException() {
        Exception exc;
        synchronized (this.lock) {
            exc = this.exception;
        }
        return exc;
    }

    public final boolean isSuccessful() {
        boolean successful;
        synchronized (this.lock) {
            // A task that completed with a null result still counts as successful; only a stored
            // exception or incompleteness makes this false.
            if (this.complete && this.exception == null) {
                successful = true;
            } else {
                successful = false;
            }
        }
        return successful;
    }

    public final void notifyIfComplete() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }
        this.listeners.c(this);
    }
}
