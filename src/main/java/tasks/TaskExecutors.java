/*
 * Shared executors: one default instance and one that runs work inline.
 */
package tasks;

import com.google.android.gms.internal.ads.pu2;

public final class TaskExecutors {
    public static final pu2 defaultExecutor = new pu2();
    public static final DirectExecutor directExecutor = new DirectExecutor();
}
