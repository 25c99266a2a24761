/*
 * Builds a zzl from a parcel by reading an optional Status field and skipping every other field.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzl;

public final class StatusCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        Status status = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id; only id
            // 1 is read as a Status.
            if (((char) readInt) != 1) {
                ParcelReader.skipUnknownField(readInt, parcel);
            } else {
                status = ParcelReader.createParcelable(parcel, readInt, Status.CREATOR);
            }
        }
        // Checks that reading stopped exactly at the object's end; if field 1 never appeared, zzl
        // gets a null status.
        ParcelReader.ensureAtEnd(end, parcel);
        return new zzl(status);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzl[i];
    }
}
