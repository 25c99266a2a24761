/*
 * Rebuilds a LocationSettingsRequest from a parcel in a tagged-field format. It reads a header
 * that gives the end position, then reads fields until that position, dispatching on each field
 * id. Fields that never appear keep their defaults: a null request list and two false flags.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;

public final class LocationSettingsRequestCreator implements Parcelable.Creator<LocationSettingsRequest> {
    @Override
    public final LocationSettingsRequest createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        ArrayList requests = null;
        boolean alwaysShow = false;
        boolean needBle = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id. Id 1 is the
            // request list, and ids 2 and 3 are the two flags.
            switch ((char) header) {
                case 1:
                    requests = ParcelReader.createTypedList(parcel, header, LocationRequest.CREATOR);
                    break;
                case 2:
                    alwaysShow = ParcelReader.readBoolean(header, parcel);
                    break;
                case 3:
                    needBle = ParcelReader.readBoolean(header, parcel);
                    break;
                default:
                    // Unknown ids are skipped, so parcels carrying extra fields still parse.
                    ParcelReader.skipUnknownField(header, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new LocationSettingsRequest(requests, alwaysShow, needBle);
    }

    @Override
    public final LocationSettingsRequest[] newArray(int size) {
        return new LocationSettingsRequest[size];
    }
}
