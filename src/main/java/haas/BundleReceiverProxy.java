/*
 * Client-side proxy that sends a Bundle to a remote binder under the bundle-receiver interface
 * token.
 */
package haas;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleReceiverProxy extends AbstractServiceProxy implements BundleReceiver {
    public BundleReceiverProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", 1);
    }

    @Override
    public final void onBundle(Bundle bundle) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, bundle);
        // The bundle is the only payload and is sent under transaction code 1.
        callRemote(1, data);
    }
}
