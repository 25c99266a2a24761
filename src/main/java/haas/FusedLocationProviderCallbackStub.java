/*
 * Binder stub that decodes incoming fused-location callback transactions and forwards them to the
 * abstract callback methods.
 */
package haas;

import android.os.Parcel;

import com.google.android.gms.internal.location.zzl;

public abstract class FusedLocationProviderCallbackStub extends BinderStub implements FusedLocationCallbackApi {
    public FusedLocationProviderCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel parcel) {
        // Code 1 carries one zzl parcelable and nothing after it; code 2 carries no payload; any
        // other code returns false so the caller treats it as unhandled.
        if (code == 1) {
            android.os.Parcelable.Creator<zzl> CREATOR = zzl.CREATOR;

            zzl result = (zzl) ParcelUtils.readParcelable(parcel, CREATOR);

            ParcelUtils.checkNoDataAvail(parcel);

            onLocationResult(result);
        } else {
            if (code != 2) {
                return false;
            }

            onLocationAvailability();
        }

        return true;
    }
}
