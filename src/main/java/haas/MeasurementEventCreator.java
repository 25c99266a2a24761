/*
 * Parcelable creator that rebuilds a zzae from a parcel. It reads the object header to learn where
 * the object ends, then loops over tagged fields, storing fields 2 to 12 by number and skipping
 * any others, and finally checks the position against that end. Fields missing from the parcel
 * keep their defaults of null, 0 or false, and the constructor receives them in field-number
 * order.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzbd;
import com.google.android.gms.measurement.internal.zzno;

public final class MeasurementEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position where this object's data stops, and the loop reads
        // until dataPosition reaches it.
        int end = ParcelReader.validateObjectHeader(parcel);
        String value2 = null;
        String value3 = null;
        zzno value4 = null;
        long value5 = 0;
        boolean value6 = false;
        String value7 = null;
        zzbd value8 = null;
        long value9 = 0;
        zzbd value10 = null;
        long value11 = 0;
        zzbd value12 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // 下位16ビットがフィールド番号
            switch ((char) readInt) {
                case 2:
                    value2 = ParcelReader.createString(readInt, parcel);
                    break;
                case 3:
                    value3 = ParcelReader.createString(readInt, parcel);
                    break;
                case 4:
                    // Nested parcelables are built through their own CREATOR.
                    value4 = ParcelReader.createParcelable(parcel, readInt, zzno.CREATOR);
                    break;
                case 5:
                    value5 = ParcelReader.readLong(readInt, parcel);
                    break;
                case 6:
                    value6 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 7:
                    value7 = ParcelReader.createString(readInt, parcel);
                    break;
                case 8:
                    value8 = ParcelReader.createParcelable(parcel, readInt, zzbd.CREATOR);
                    break;
                case 9:
                    value9 = ParcelReader.readLong(readInt, parcel);
                    break;
                case 10:
                    value10 = ParcelReader.createParcelable(parcel, readInt, zzbd.CREATOR);
                    break;
                case 11:
                    value11 = ParcelReader.readLong(readInt, parcel);
                    break;
                case 12:
                    value12 = ParcelReader.createParcelable(parcel, readInt, zzbd.CREATOR);
                    break;
                default:
                    // Unmatched field numbers, including 1, are skipped, which keeps the read
                    // position in step with the next header.
                    ParcelReader.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        // After the loop, the read position is checked against end.
        ParcelReader.ensureAtEnd(end, parcel);
        return new zzae(value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12);
    }

    @Override
    public final Object[] newArray(int i) {
        // Array factory required by Parcelable.Creator; it returns an array of i null slots.
        return new zzae[i];
    }
}
