/*
 * Binder that serves as its own interface object and routes incoming transactions to
 * dispatchTransaction, which subclasses override; the base version throws a NullPointerException.
 */
package haas;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceBinderStub extends Binder implements IInterface {
    public InterfaceBinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes at or below this bound must carry this interface's token, which enforceInterface
        // checks. Higher codes go to Binder's own handling first and reach dispatch only if it
        // declines them.
        if (code <= 16777215) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return dispatchTransaction(code, data, reply);
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        throw null;
    }
}
