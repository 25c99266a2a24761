/*
 * Rebuilds a MethodInvocation from a Parcel written as tagged fields. The header check yields the
 * end offset, and each field is read by its id until that offset is reached. The nine collected
 * values then go to the constructor. A field missing from the parcel keeps its default: 0 or null,
 * except field9, which defaults to -1.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;

public final class MethodInvocationCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        int field1 = 0;
        int field2 = 0;
        int field3 = 0;
        int field8 = 0;
        int field9 = -1;
        String field6 = null;
        String field7 = null;
        long field4 = 0;
        long field5 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, while the whole
            // header is handed to the reader with the parcel. A repeated id overwrites the earlier
            // value, so the last occurrence wins.
            switch ((char) header) {
                case 1:
                    field1 = ParcelReader.readInt(header, parcel);
                    break;
                case 2:
                    field2 = ParcelReader.readInt(header, parcel);
                    break;
                case 3:
                    field3 = ParcelReader.readInt(header, parcel);
                    break;
                case 4:
                    field4 = ParcelReader.readLong(header, parcel);
                    break;
                case 5:
                    field5 = ParcelReader.readLong(header, parcel);
                    break;
                case 6:
                    field6 = ParcelReader.createString(header, parcel);
                    break;
                case 7:
                    field7 = ParcelReader.createString(header, parcel);
                    break;
                case 8:
                    field8 = ParcelReader.readInt(header, parcel);
                    break;
                case 9:
                    field9 = ParcelReader.readInt(header, parcel);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so parcels carrying extra
                    // fields still load.
                    ParcelReader.skipUnknownField(header, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new MethodInvocation(field1, field2, field3, field4, field5, field6, field7, field8, field9);
    }

    public final Object[] newArray(int size) {
        return new MethodInvocation[size];
    }
}
