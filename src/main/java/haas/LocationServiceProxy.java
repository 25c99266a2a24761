/*
 * Client-side binder proxy whose four calls share one pattern: build a request parcel, write a
 * wrapped object, a string and further arguments, run a transaction with a call-specific code, and
 * read back a strong binder converted to an IObjectWrapper. The reply parcel is recycled once the
 * binder is read.
 */
package haas;


import com.google.android.gms.dynamic.ObjectWrapper;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class LocationServiceProxy extends RemoteProxy {
    public LocationServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    /**
     * Sends the wrapper, string and int under transaction code 2.
     */
    public final IObjectWrapper lookupService(ObjectWrapper objectWrapper, String str, int i) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeBinder(data, objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        Parcel reply = transactAndRead(2, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Same leading arguments as lookupService, plus a second wrapper written last, under code 8.
     */
    public final IObjectWrapper registerService(ObjectWrapper objectWrapper, String str, int i, ObjectWrapper extraWrapper) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeBinder(data, objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        ParcelWriter.writeBinder(data, extraWrapper);
        Parcel reply = transactAndRead(8, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Argument layout matches lookupService; only the code differs, 4.
     */
    public final IObjectWrapper unregisterService(ObjectWrapper objectWrapper, String str, int i) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeBinder(data, objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        Parcel reply = transactAndRead(4, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Writes the flag as int 1 or 0 and the value as a long, under code 7; the receiver must read
     * in this order.
     */
    public final IObjectWrapper requestUpdates(ObjectWrapper objectWrapper, String str, boolean flag, long value) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeBinder(data, objectWrapper);
        data.writeString(str);
        data.writeInt(flag ? 1 : 0);
        data.writeLong(value);
        Parcel reply = transactAndRead(7, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
