/*
 * Binder stub that receives a single-Bundle callback and passes it to the Bundle listener
 * implementation.
 */
package haas;

import android.os.Bundle;
import android.os.Parcel;

public abstract class RemoteCallbackStub extends BaseBinder implements BundleListener {
    public RemoteCallbackStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        // Transaction 1 delivers a single Bundle to the implementation.
        if (i == 1) {
            Bundle bundle = ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
            ParcelUtil.enforceNoDataAvail(parcel);
            ((BundleListenerImpl) this).onBundle(bundle);
            // Writes an exception-free reply header, so the caller's readException returns
            // normally.
            parcel2.writeNoException();
            return true;
        }
        // Any other transaction code is reported as unhandled by returning false.
        return false;
    }
}
