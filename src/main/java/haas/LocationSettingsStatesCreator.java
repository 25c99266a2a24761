/*
 * Rebuilds LocationSettingsStates from a Parcel written as tagged fields, reading up to the end
 * offset given by the header. The field id in the low 16 bits of each header int selects one of
 * six booleans. Ids 1 to 3 are the usable flags for GPS, network location and BLE, and ids 4 to 6
 * are the matching present flags. Any flag left out of the parcel stays false, and unknown ids are
 * skipped.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationSettingsStates;

public final class LocationSettingsStatesCreator implements Parcelable.Creator {

    @Override public final Object[] newArray(int i) {
        return new LocationSettingsStates[i];
    }

    @Override public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean gpsUsable = false;
        boolean networkLocationUsable = false;
        boolean bleUsable = false;
        boolean gpsPresent = false;
        boolean networkLocationPresent = false;
        boolean blePresent = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits as the field id, and the full int goes to
            // ParcelReader.
            switch ((char) readInt) {
                case 1:
                    gpsUsable = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 2:
                    networkLocationUsable = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 3:
                    bleUsable = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 4:
                    gpsPresent = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 5:
                    networkLocationPresent = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 6:
                    blePresent = ParcelReader.readBoolean(readInt, parcel);
                    break;
                default:
                    // Unknown ids are skipped, so fields added later do not break the read.
                    ParcelReader.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        // Checks that reading stopped exactly at the header's end offset.
        ParcelReader.ensureAtEnd(end, parcel);
        // The arguments go in id order: the three usable flags, then the three present flags.
        return new LocationSettingsStates(gpsUsable, networkLocationUsable, bleUsable, gpsPresent,
                networkLocationPresent, blePresent);
    }
}
