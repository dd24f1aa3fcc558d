/*
 * Sends a keep-alive for the package over the service's secondary binder, and passes a
 * KeepAliveCallback tied to the callback source to receive the reply.
 */
package oblanex;

import android.os.RemoteException;
import internal.PackServiceBinder;
import internal.ServiceTask;
import tasks.TaskCompletionSource;

public final class KeepAliveTask extends ServiceTask {
    public final AssetPackService manager;
    public final TaskCompletionSource callback;

    /**
     * primaryTask feeds the ServiceTask base; callback is completed either here on failure or
     * later through KeepAliveCallback.
     */
    public KeepAliveTask(AssetPackService manager, TaskCompletionSource primaryTask, TaskCompletionSource callback) {
        super(primaryTask);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        AssetPackService manager = this.manager;
        try {
            ((PackServiceBinder) manager.secondary.binder).keepAlive(manager.packageName, AssetPackService.defaultExtras(), new KeepAliveCallback(manager, this.callback));
        } catch (RemoteException e) {
            // A RemoteException is logged and fails the callback.
            AssetPackService.LOGGER.c(e, "keepAlive");
            this.callback.trySetException(new RuntimeException(e));
        }
    }
}
