/*
 * Client-side proxy that sends a GetServiceRequest and a callback binder to the remote service
 * broker in a synchronous IBinder transaction.
 */
package haas;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;

public final class GmsServiceBrokerProxy implements GmsServiceBroker {
    public final IBinder binder;

    public GmsServiceBrokerProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void getService(ServiceCallback callback, GetServiceRequest request) {
        try {
            Parcel parcel = Parcel.obtain();
            Parcel parcel1 = Parcel.obtain();
            try {
                // The remote side reads these fields in this exact order, so the writes must not
                // be reordered.
                parcel.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                parcel.writeStrongBinder(callback);
                parcel.writeInt(1);
                ParcelWriter.write(request, parcel, 0);
                this.binder.transact(46, parcel, parcel1, 0);
                // Raises any exception that the remote side wrote into the reply.
                parcel1.readException();
            }
            finally {
                parcel1.recycle();
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            // Every failure, parcel errors included, takes this one path. sneakyThrow never
            // returns, so the leading throw only gives the method a terminating statement.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    // Rethrows checked exceptions such as RemoteException unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
