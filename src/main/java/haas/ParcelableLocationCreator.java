/*
 * Parcelable creator that reads a zzal from a field-tagged parcel and builds arrays of it.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzal;

public final class ParcelableLocationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end position of the object; the loop reads fields until the parcel reaches
        // it.
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        long j = -1;
        long j2 = -1;
        // Fields absent from the parcel keep these defaults, ints 1 and longs -1: a parcel holding
        // only field 3 = 500 yields zzal(500, 1, 1, -1).
        int i = 1;
        int i2 = 1;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The low 16 bits of each header are the field id; the whole header still goes to
            // ParcelReader, which uses it for the field's length.
            char c = (char) readHeader;
            if (c == 1) {
                i = ParcelReader.readInt(readHeader, parcel);
            } else if (c == 2) {
                i2 = ParcelReader.readInt(readHeader, parcel);
            } else if (c == 3) {
                j = ParcelReader.readLong(readHeader, parcel);
            } else if (c != 4) {
                // Unknown ids are skipped, so a parcel with extra fields still parses.
                ParcelReader.skipUnknownField(readHeader, parcel);
            } else {
                j2 = ParcelReader.readLong(readHeader, parcel);
            }
        }
        // Checks that reading stopped exactly at the object's end before the result is built.
        ParcelReader.ensureAtEnd(validateObjectHeader, parcel);
        return new zzal(j, i, i2, j2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzal[i];
    }
}
