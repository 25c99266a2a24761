/*
 * Thin binder client that hands its binder and interface descriptor to RemoteProxyBase.
 */
package haas;

import android.os.IBinder;

public final class BinderServiceClient extends RemoteProxyBase {
    public BinderServiceClient(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
