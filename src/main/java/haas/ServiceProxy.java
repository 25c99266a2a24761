/*
 * Binder proxy for a remote interface named by a descriptor. It adds no members, so its behaviour
 * comes from BaseBinderProxy.
 */
package haas;

import android.os.IBinder;

public final class ServiceProxy extends BaseBinderProxy implements IObjectWrapper {

    public ServiceProxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }

}
