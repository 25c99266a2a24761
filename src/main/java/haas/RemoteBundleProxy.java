/*
 * Client side of a binder interface: call writes a Bundle into a request parcel, sends it as
 * transaction code 1 and reads a Bundle back from the reply.
 */
package haas;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class RemoteBundleProxy extends AbstractServiceProxy implements IBundleCallback {
    @Override
    public final Bundle call(final Bundle bundle) {
        final Parcel obtainRequest = this.obtainRequest();
        ParcelCodec.writeParcelable(obtainRequest, bundle);
        final Parcel transactForResult = this.transactForResult(1, obtainRequest);
        final Bundle result = ParcelCodec.readParcelable(transactForResult, Bundle.CREATOR);
        // The reply is recycled only after the result Bundle has been read out of it.
        transactForResult.recycle();
        return result;
    }

    public RemoteBundleProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
