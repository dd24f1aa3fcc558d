/*
 * Binder interface under the IObjectWrapper descriptor; Stub.asInterface turns a raw binder into
 * an ObjectWrapper.
 */
package dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
    public static abstract class Stub extends ipc.BaseStub implements ObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper", 0);
        }

        public static ObjectWrapper asInterface(IBinder binder) {
            // A null binder maps to null rather than to a proxy.
            if (binder == null) {
                return null;
            }
            // A binder from this process returns its local object directly; a remote one is
            // wrapped in a proxy that uses the same descriptor string.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(binder);
        }
    }
}
