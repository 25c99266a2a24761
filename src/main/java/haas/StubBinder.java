/*
 * Binder base that attaches itself as its own interface under the given descriptor and routes
 * incoming transactions to dispatchTransaction, which subclasses override.
 */
package haas;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class StubBinder extends Binder implements IInterface {
    public StubBinder(final String descriptor) {
        this.attachInterface((IInterface)this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return (IBinder)this;
    }

    public boolean dispatchTransaction(final int n, final Parcel parcel, final Parcel parcel2) {
        throw null;
    }

    // Codes above the last user call code are system transactions handled by Binder.
    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        // User codes must carry this binder's interface token, or enforceInterface throws. System
        // codes go to Binder first, and any code that Binder does not handle still reaches
        // dispatchTransaction.
        boolean b = false;
        if (n > 16777215) {
            b = super.onTransact(n, parcel, parcel2, n2);
        }
        else {
            parcel.enforceInterface(this.getInterfaceDescriptor());
        }
        if (b) {
            return true;
        }
        return this.dispatchTransaction(n, parcel, parcel2);
    }
}
