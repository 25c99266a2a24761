/*
 * A Binder interface with a single one-way call, queryRestrictions, which passes a
 * RestrictionsCallback across processes. Stub is the receiving side: it unpacks transaction code 1
 * and casts itself to UnusedAppRestrictionsBackportService$a to run the call, so only that
 * subclass can handle the call. Proxy2 is the sending side and packs the same code and descriptor.
 */
package haas;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportService$a;

public interface  UnusedAppRestrictionsBackport extends IInterface
{

    public static abstract class Stub extends Binder implements  UnusedAppRestrictionsBackport
    {
        public static final int DEFAULT_FLAGS = 0;

        @Override // android.os.IInterface
        public final IBinder asBinder()
        {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact( int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Codes 1 through 16777215 are the app-defined transaction range, and a caller that
            // sent a different interface token is rejected here.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Answers the framework's interface query with the descriptor.
            if (code == IBinder.INTERFACE_TRANSACTION )
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Code 1 is the only call handled; other codes go to Binder.
            if (code != 1)
            {
                return super.onTransact(code, data, reply, flags);
            }
            IBinder readStrongBinder2 = data.readStrongBinder();
            RestrictionsCallback callback;
            if (readStrongBinder2 == null)
            {
                callback = null;
            }
            else
            {
                // Uses a same-process implementation directly; otherwise it wraps the remote
                // binder in a Proxy so callbacks go back across processes.
                IInterface queryLocalInterface = readStrongBinder2.queryLocalInterface( RestrictionsCallback.DESCRIPTOR );
                if (queryLocalInterface != null && queryLocalInterface instanceof  RestrictionsCallback)
                {
                    callback =  (RestrictionsCallback) queryLocalInterface;
                }
                else
                {
                    RestrictionsCallback.Stub.Proxy proxy = new RestrictionsCallback.Stub.Proxy();
                    proxy.remote = readStrongBinder2;
                    callback = proxy;
                }
            }

            ((UnusedAppRestrictionsBackportService$a) this).queryRestrictions(callback);
            return true;
        }
        public static final class Proxy2 implements  UnusedAppRestrictionsBackport
        {
            public IBinder remote;

            @Override
            public final void queryRestrictions(RestrictionsCallback callbackImpl) throws RemoteException
            {
                Parcel queryParcel = Parcel.obtain();
                try
                {
                    queryParcel.writeInterfaceToken(DESCRIPTOR);
                    queryParcel.writeStrongInterface(callbackImpl);
                    // Flag 1 is FLAG_ONEWAY, so transact returns without waiting and no reply
                    // parcel is needed.
                    remote.transact(1, queryParcel, (Parcel) null, 1);
                }
                finally
                {
                    // Recycles the parcel even when transact throws.
                    queryParcel.recycle();
                }
            }

            @Override // android.os.IInterface
            public final IBinder asBinder()
            {
                return remote;
            }
        }
    }

    static final String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');

    void queryRestrictions(RestrictionsCallback callback) throws RemoteException;
}
