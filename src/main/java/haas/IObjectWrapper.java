/*
 * Binder interface for the object-wrapper descriptor; its Stub converts an IBinder into an
 * IObjectWrapper.
 */
package haas;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
    abstract class Stub extends InterfaceBinder implements IObjectWrapper {
        public static IObjectWrapper asInterface(IBinder binder) {
            // A null binder gives a null interface instead of a proxy.
            if (binder == null) {
                return null;
            }
            // A binder living in this process returns its local object directly; any other binder
            // is wrapped in a ServiceProxy that makes cross-process calls.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (iInterface instanceof IObjectWrapper) {
                return (IObjectWrapper) iInterface;
            } else {
                return new ServiceProxy(binder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }

        public Stub(String descriptor) {
            super(descriptor);
        }
    }
}
