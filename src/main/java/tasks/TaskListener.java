/*
 * Listener called with a task on completion; the three dispatchers implement it.
 */
package tasks;

public interface TaskListener {
    void onComplete(Task task);
}
