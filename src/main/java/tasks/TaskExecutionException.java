/*
 * Unchecked wrapper that getResult throws around a task's stored exception.
 */
package tasks;

public final class TaskExecutionException extends TaskRuntimeException {
    public TaskExecutionException(Exception exc) {
        super(exc);
    }
}
