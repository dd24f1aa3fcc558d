package storage;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executors that the app's tasks run on: one background thread and the main thread.
 */
public final class AppExecutors {
    public static final class Executors {
        public static final Executors instance = new Executors();
        /**
         * A single thread runs background tasks one at a time, in submission order.
         */
        public final Executor background = java.util.concurrent.Executors.newSingleThreadExecutor();
        /**
         * This always posts, so a task runs later, never inline, even when called from the main
         * thread.
         */
        public final Executor mainThread = new Handler(Looper.getMainLooper())::post;
    }
}
