/*
 * Parcelable creator that rebuilds zax objects from a field-tagged parcel. The header read gives
 * the end offset. Each loop pass reads one field header and fills the matching value. Unknown
 * fields are skipped, so the stream can carry extra fields.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zax;

public final class ScopesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends; reading stops there.
        int u = ParcelReader.validateObjectHeader(parcel);
        int i = 0;

        int n = 0;
        int n2 = 0;
        Scope[] array = null;
        while (parcel.dataPosition() < u) {
            int n3 = parcel.readInt();
            // The cast keeps the low 16 bits, the field id; the high bits hold the field size that
            // the reader helpers use.
            switch ((char) n3) {
                case 1:
                    i = ParcelReader.readInt(n3, parcel);
                    break;
                case 2:
                    n = ParcelReader.readInt(n3, parcel);
                    break;
                case 3:
                    n2 = ParcelReader.readInt(n3, parcel);
                    break;
                case 4:
                    array = ParcelReader.createTypedArray(parcel, n3, Scope.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(n3, parcel);
                    break;
            }
        }
        // Checks that reading ended exactly at the end offset, so a malformed parcel fails here.
        ParcelReader.ensureAtEnd(u, parcel);
        // Fields absent from the parcel stay at 0, and the scope array stays null.
        return new zax(i, n, n2, array);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array sized as the platform requests, with every slot null.
        return new zax[size];
    }
}
