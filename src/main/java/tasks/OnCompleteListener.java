/*
 * Callback receiving a task once it has completed, whether it succeeded or not.
 */
package tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task task);
}
