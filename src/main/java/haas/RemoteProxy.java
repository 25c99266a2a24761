/*
 * Binder client proxy that wraps a remote IBinder and sends transactions, handing back the reply
 * parcel after remote exceptions are checked.
 */
package haas;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    public final IBinder mRemote;
    public final int type;

    public RemoteProxy(IBinder iBinder, int type) {
        this.type = type;
        this.mRemote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        // Both branches return the same binder, whatever the type.
        switch (type) {
            case 0:
                return this.mRemote;
            default:
                return this.mRemote;
        }
    }

    /**
     * The request parcel is always recycled in finally. On success the caller owns the returned
     * reply and must recycle it.
     */
    public Parcel transactForResult(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            // Flags 0 make a synchronous two-way call that blocks until the reply arrives.
            this.mRemote.transact(i, parcel, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            // The reply is recycled before a runtime failure is rethrown, so it is not leaked.
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
