/*
 * Base Binder that registers itself as the local interface under a descriptor. It routes incoming
 * transactions to the overridable dispatchTransaction, which by default reports every code as
 * unhandled.
 */
package haas;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceBinder extends Binder implements IInterface {

    public InterfaceBinder(final String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply) {
        return false;
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        // Codes above the user range are system transactions handled by Binder itself.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // User-range calls must carry this binder's interface token, so enforceInterface
            // rejects a parcel written for another descriptor before dispatch.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        // System codes that Binder did not handle also fall through to here; returning false
        // reports the code as unhandled.
        return this.dispatchTransaction(code, data, reply);
    }
}
