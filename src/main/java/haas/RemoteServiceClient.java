/*
 * A binder proxy that passes its binder, string and int to AbstractServiceProxy and adds no
 * behavior of its own.
 */
package haas;

import android.os.IBinder;

public final class RemoteServiceClient extends AbstractServiceProxy implements RemoteServiceInterface {
    public RemoteServiceClient(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
