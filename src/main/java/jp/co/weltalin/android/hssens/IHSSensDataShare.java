/*
 * Defines the two-call Binder contract through which a service hands out and accepts a shared
 * duid, along with the usual Binder plumbing around it. A caller turns a service's IBinder into
 * this interface with Stub.asInterface. In the same process it gets the Stub itself; across
 * processes it gets a ServiceProxy, which writes each call into a Parcel and sends it by
 * transaction code. On the service side, Stub.onTransact reads the same fields in the same order
 * and calls the service's getDuid or setDuid. Default answers null and false without any service
 * behind it.
 */
package jp.co.weltalin.android.hssens;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;

/**
 * Binder interface of HSSensDataShareService: apps of the same signer read and seed the shared
 * duid through it (getDuid, setDuid).
 */
public interface IHSSensDataShare extends IInterface {
    String DESCRIPTOR = "jp.co.weltalin.android.hssens.IHSSensDataShare";

    HashMap getDuid() throws RemoteException;

    boolean setDuid(String str, long timestamp) throws RemoteException;

    abstract class Stub extends Binder implements IHSSensDataShare {
        /**
         * The proxy and onTransact must agree on these codes: ServiceProxy sends 1 and 2, and
         * onTransact dispatches on the same numbers.
         */
        static final int TRANSACTION_getDuid = 1;
        static final int TRANSACTION_setDuid = 2;

        public static IHSSensDataShare asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A non-null local interface means the binder lives in this process, so calls go
            // straight to it with no parceling.
            if (local != null && local instanceof IHSSensDataShare)
                return (IHSSensDataShare) local;
            ServiceProxy proxy = new ServiceProxy();
            proxy.binder = binder;
            return proxy;
        }

        public IBinder asBinder() { return this; }

        public Stub() { attachInterface(this, DESCRIPTOR); }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 are the range Binder leaves to app calls, and only those
            // carry the interface token, which enforceInterface checks and consumes before any
            // argument is read.
            if (code >= 1 && code <= 16777215) data.enforceInterface(DESCRIPTOR);
            if (code == 1598968902) { reply.writeString(DESCRIPTOR); return true; }
            if (code != 1) {
                if (code == 2) {
                    // Reads the string and then the long, the order ServiceProxy.setDuid writes
                    // them; changing the order on either side alone misreads the call.
                    boolean result = setDuid(data.readString(), data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            HashMap duid = getDuid();
            reply.writeNoException();
            reply.writeMap(duid);
            return true;
        }

        public static final class ServiceProxy implements IHSSensDataShare {
            public IBinder binder;

            public final IBinder asBinder() { return binder; }

            public final HashMap getDuid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readHashMap(ServiceProxy.class.getClassLoader());
                } finally { reply.recycle(); data.recycle(); }
            }

            public final boolean setDuid(String s, long timestamp) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(s);
                    data.writeLong(timestamp);
                    binder.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally { reply.recycle(); data.recycle(); }
            }
        }
    }

    class Default implements IHSSensDataShare {
        public IBinder asBinder() { return null; }
        public boolean setDuid(String s, long timestamp) { return false; }
        public HashMap getDuid() { return null; }
    }
}
