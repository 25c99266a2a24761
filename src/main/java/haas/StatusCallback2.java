/*
 * Binder interface for receiving a Status. Its stub, registered under the status-callback
 * descriptor, handles only transaction code 1 by reading a Status from the parcel and passing it
 * to onResult; other codes return false.
 */
package haas;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public interface StatusCallback2 extends IInterface {
    void onResult(Status status);

    public abstract class StatusCallbackStub extends InterfaceBinderStub implements StatusCallback2 {
        public StatusCallbackStub() {
            super("com.google.android.gms.common.api.internal.IStatusCallback");
        }

        @Override
        public final boolean dispatchTransaction(int code, Parcel parcel, Parcel parcel2) {
            if (code != 1) {
                return false;
            }
            Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            onResult(status);
            return true;
        }
    }
}
