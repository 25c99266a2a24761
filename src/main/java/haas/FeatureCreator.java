/*
 * Rebuilds a Feature from a parcel. After reading the header that gives the end position, it reads
 * tagged fields until that position: field 1 as the name string, 2 as an int and 3 as a long.
 * Every other field is skipped.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

public final class FeatureCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // These defaults apply when a field is absent: -1 for the long, 0 for the int and null for
        // the string.
        long j = -1;
        int i = 0;
        String str = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the field header, which are compared here
            // as the field id.
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        ParcelReader.skipUnknown(readInt, parcel);
                    } else {
                        j = ParcelReader.readLong(readInt, parcel);
                    }
                } else {
                    i = ParcelReader.readInt(readInt, parcel);
                }
            } else {
                str = ParcelReader.readString(readInt, parcel);
            }
        }
        ParcelReader.checkEnd(end, parcel);
        return new Feature(i, j, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Feature[i];
    }
}
