/*
 * Reacts to connectivity changes by recording the new state on the connectivity monitor. When a
 * network appears and no task is pending, it schedules an IndexedRunnable on an executor taken
 * from a Lazy.
 */
package oblanex;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.or1;

import internal.Lazy;
import listener.StateHolder;
import runnables.IndexedRunnable;

import java.util.concurrent.Executor;

public final class AssetPackManager {
    public final Lazy stateProvider;
    public final Lazy executorProvider;
    public final ConnectivityMonitor connectivityMonitor;
    public final AssetPackStorage storage;
    public static final or1 LOGGER;

    public final void onNetworkStateChanged(final boolean connected) {
        boolean has;
        // The pending-task check runs under the holder's lock and before the new state is stored,
        // so the decision rests on what was queued before this event.
        synchronized ((StateHolder) this.connectivityMonitor) {
            has = ((StateHolder) this.connectivityMonitor).pendingTask != null;
        }
        this.connectivityMonitor.setConnected(connected);
        // A disconnect never schedules work, and neither does a connect while pendingTask was
        // non-null at the check.
        if (connected && !has) {
            ((Executor) this.executorProvider.get()).execute(new IndexedRunnable(4, this));
        }
    }

    public AssetPackManager(final AssetPackStorage storage, final Lazy stateProvider, final ConnectivityMonitor connectivityMonitor, final Lazy executorProvider) {
        new Handler(Looper.getMainLooper());
        this.storage = storage;
        this.stateProvider = stateProvider;
        this.connectivityMonitor = connectivityMonitor;
        this.executorProvider = executorProvider;
    }

    static {
        LOGGER = new or1("AssetPackManager");
    }

}
