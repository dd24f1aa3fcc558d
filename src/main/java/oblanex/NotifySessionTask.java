/*
 * Notifies the pack service about one session by its id, using the primary binder and a bundle
 * that holds only session_id. A NotifySessionCallback bound to the service and the callback source
 * receives the reply.
 */
package oblanex;

import android.os.Bundle;
import android.os.RemoteException;
import internal.PackServiceBinder;
import internal.ServiceTask;
import tasks.TaskCompletionSource;

public final class NotifySessionTask extends ServiceTask {
    public final AssetPackService manager;
    public final int sessionId;
    public final TaskCompletionSource callback;

    /**
     * primaryTask goes to the ServiceTask base; callback is the completion source failed here or
     * later handled by NotifySessionCallback.
     */
    public NotifySessionTask(AssetPackService manager, TaskCompletionSource primaryTask, int sessionId, TaskCompletionSource callback) {
        super(primaryTask);
        this.manager = manager;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        AssetPackService manager = this.manager;
        try {
            // Unlike the keep-alive task, this call uses the primary connection, the same one the
            // chunk request uses.
            PackServiceBinder session = (PackServiceBinder) manager.primary.binder;
            String s = manager.packageName;
            int sessionId = this.sessionId;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            session.notifySession(s, bundle, AssetPackService.defaultExtras(), new NotifySessionCallback(manager, this.callback));

        } catch (RemoteException e) {
            // A RemoteException is logged and fails the callback, so callers waiting on it are
            // not left hanging.
            AssetPackService.LOGGER.c(e, "notifySessionFailed");
            this.callback.trySetException(new RuntimeException(e));
        }
    }
}
