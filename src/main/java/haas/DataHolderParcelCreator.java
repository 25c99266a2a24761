/*
 * Rebuilds a DataHolder from a parcel by reading tagged fields until the header's end position,
 * then fills in lookup data the holder needs after construction: a bundle from column name to
 * index and the starting row offset of each cursor window. Fields that are absent keep null or
 * zero defaults, and unknown field ids are skipped over.
 */
package haas;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

public final class DataHolderParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new DataHolder[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        CursorWindow[] cursorWindowArr = null;
        Bundle bundle = null;
        String[] strArr = null;
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header, which are compared as the
            // field id.
            char c = (char) readInt;
            if (c == 1) {
                int s = ParcelReader.readSize(readInt, parcel);
                int dataPosition = parcel.dataPosition();
                // A zero-length field yields a null column array; otherwise the array is read and
                // the position is moved to the field's end.
                if (s == 0) {
                    strArr = null;
                } else {
                    strArr = parcel.createStringArray();
                    parcel.setDataPosition(dataPosition + s);
                }
            } else if (c == 2) {
                cursorWindowArr = (CursorWindow[]) ParcelReader.readTypedArray(parcel, readInt, CursorWindow.CREATOR);
            } else if (c == 3) {
                i = ParcelReader.readInt(readInt, parcel);
            } else if (c != 4) {
                if (c != 1000) {
                    ParcelReader.skipField(readInt, parcel);
                } else {
                    i2 = ParcelReader.readInt(readInt, parcel);
                }
            } else {
                bundle = ParcelReader.readBundle(readInt, parcel);
            }
        }
        // Called once the loop has consumed every field up to end.
        ParcelReader.checkEnd(end, parcel);
        DataHolder dataHolder = new DataHolder(i2, strArr, cursorWindowArr, i, bundle);
        // Map each column name to its index
        dataHolder.c = new Bundle();
        int i3 = 0;
        while (true) {
            String[] strArr2 = dataHolder.b;
            if (i3 >= strArr2.length) {
                break;
            }
            // If a column name repeats, the later index overwrites the earlier one in the bundle.
            dataHolder.c.putInt(strArr2[i3], i3);
            i3++;
        }
        // Compute the starting row offset of each cursor window
        CursorWindow[] cursorWindowArr2 = dataHolder.d;
        dataHolder.g = new int[cursorWindowArr2.length];
        int i4 = 0;
        for (int i5 = 0; i5 < cursorWindowArr2.length; i5++) {
            dataHolder.g[i5] = i4;
            // Each window's offset is the running total before it; the update reduces to
            // startPosition plus numRows, e.g. windows starting at 0 with 10 rows and at 10 with 5
            // rows get offsets 0 and 10.
            i4 += cursorWindowArr2[i5].getNumRows() - (i4 - cursorWindowArr2[i5].getStartPosition());
        }
        return dataHolder;
    }
}
