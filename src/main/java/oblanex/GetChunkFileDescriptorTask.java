/*
 * Asks the pack service, over the primary binder, for a file descriptor to one chunk of a module
 * slice within a download session. The request bundle carries the session id, module name, slice
 * id and chunk number. The reply goes to a DialogNegativeListener bound to the service and the
 * callback completion source.
 */
package oblanex;

import android.os.Bundle;
import android.os.RemoteException;
import internal.PackServiceBinder;
import internal.ServiceTask;
import tasks.TaskCompletionSource;

public final class GetChunkFileDescriptorTask extends ServiceTask {
    public final AssetPackService manager;
    public final String moduleName;
    public final String sliceId;
    public final TaskCompletionSource callback;
    public final int sessionId;
    public final int chunkNumber;

    /**
     * primaryTask goes to the ServiceTask base, while callback is the source this task fails on
     * error and hands to the reply listener.
     */
    public GetChunkFileDescriptorTask(AssetPackService imageDownloaderDefault, TaskCompletionSource primaryTask, int sessionId, String moduleName, String sliceId, int chunkNumber, TaskCompletionSource callback) {
        super(primaryTask);
        this.manager = imageDownloaderDefault;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        TaskCompletionSource source = this.callback;
        int sessionId = this.sessionId;
        int chunkNumber = this.chunkNumber;
        String sliceId = this.sliceId;
        String moduleName = this.moduleName;
        AssetPackService manager = this.manager;
        try {
            // The primary connection's binder must be a PackServiceBinder; a ClassCastException
            // here is not caught by the RemoteException handler below.
            PackServiceBinder manager1 = (PackServiceBinder) manager.primary.binder;
            String packageName = manager.packageName;
            // These four keys make up the request; the session id and chunk number are ints, and
            // the module and slice ids are strings.
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            bundle.putString("module_name", moduleName);
            bundle.putString("slice_id", sliceId);
            bundle.putInt("chunk_number", chunkNumber);
            manager1.getChunkFileDescriptor(packageName, bundle, AssetPackService.defaultExtras(), new DialogNegativeListener(manager, source));
        } catch (RemoteException e) {
            // As in the notify and keep-alive tasks, a RemoteException here also fails the
            // callback, so callers waiting on it are not left hanging.
            AssetPackService.LOGGER.b("getChunkFileDescriptor(%s, %s, %d, session=%d)", moduleName, sliceId, chunkNumber, sessionId);
            source
                    .trySetException(new RuntimeException(e));
        }
    }
}
