/*
 * Producer side of a Task: it creates the task and completes it with a result or an exception.
 * Each method writes the task's fields under the task's lock and then calls its listeners outside
 * it. setException throws if the task is already complete, while the try methods return without
 * effect, so the first completion wins.
 */
package tasks;

import errors.CoreException;

public final class TaskCompletionSource {
    public final Task task;

    public TaskCompletionSource() {
        this.task = new Task();
    }

    public final void setException(CoreException exception) {
        Task task = this.task;
        synchronized (task.lock) {
            if (task.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            task.complete = true;
            task.exception = exception;
        }
        task.listeners.c(task);
    }

    public final void trySetException(Exception exc) {
        Task task = this.task;
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.exception = exc;
        }
        task.listeners.c(task);
    }

    public final void trySetResult(Object obj) {
        Task task = this.task;
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.result = obj;
        }
        task.listeners.c(task);
    }
}
