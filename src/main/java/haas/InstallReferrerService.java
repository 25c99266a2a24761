/*
 * Binder interface for asking a remote service for install-referrer data as a Bundle, with a
 * client proxy that marshals the call. The proxy writes the interface token and the argument
 * Bundle, sends transaction 1 synchronously and rethrows any remote exception. It then reads back
 * an optional Bundle.
 */
package haas;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {

    public static abstract class Stub extends BaseStub implements InstallReferrerService {
        public static final int NONE = 0;

        public static final class Proxy2 extends BaseProxy implements InstallReferrerService {
            public Proxy2(IBinder iBinder, int i) {
                super(iBinder, i);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                int ignored = ParcelCodec.DEFAULT;
                // Marks the Bundle argument as present.
                data.writeInt(1);
                // The bundle must be non-null, because it is written straight after the presence
                // marker.
                bundle.writeToParcel(data, 0);
                Parcel reply = Parcel.obtain();
                try {
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } catch (RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    // The request parcel is released once the call ends, whether it succeeded or
                    // threw.
                    data.recycle();
                }
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                // A zero marker means the service returned no Bundle, so the result is null.
                Bundle result = reply.readInt() == 0 ? null : creator.createFromParcel(reply);
                reply.recycle();
                return result;
            }
        }
    }

    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
