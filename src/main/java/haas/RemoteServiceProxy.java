/*
 * Passes the binder and the interface name unchanged to RemoteProxyBase and adds nothing else.
 */
package haas;

import android.os.IBinder;

public final class RemoteServiceProxy extends RemoteProxyBase {
    public RemoteServiceProxy(IBinder binder, String iface) {
        super(binder, iface);
    }
}
