/*
 * Rebuilds a zag from a parcel. readHeader gives the end position, and fields are read until that
 * position is reached. Id 1 is a typed string list, id 2 is a string, and any other id is skipped;
 * absent fields stay null.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

public final class ZagParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header = ParcelReader.readHeader(parcel);
        ArrayList<String> list = null;
        String string = null;
        while (parcel.dataPosition() < header) {
            int i = parcel.readInt();
            // The char cast keeps the low 16 bits as the field id, so 0x00080001 gives 1; the
            // whole int is still passed to the read calls.
            char c = (char) i;
            if (c == 1) {
                list = ParcelReader.readTypedList(i, parcel);
            } else if (c != 2) {
                ParcelReader.skipUnknownField(i, parcel);
            } else {
                string = ParcelReader.readString(i, parcel);
            }
        }
        ParcelReader.finishHeader(header, parcel);
        return new zag(list, string);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zag[size];
    }
}
