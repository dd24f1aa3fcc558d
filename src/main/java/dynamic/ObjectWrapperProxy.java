/*
 * Client-side proxy for a remote binder, tagged with the IObjectWrapper descriptor that Stub
 * checks.
 */
package dynamic;

import android.os.IBinder;

public final class ObjectWrapperProxy extends ipc.BaseProxy implements ObjectWrapper {
    public ObjectWrapperProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper", 0);
    }
}
