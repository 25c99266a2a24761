/*
 * Rebuilds a Scope from a Parcel. Field 1 is read as an int and field 2 as a string, and other
 * field ids are skipped until the header's end offset.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Scope[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int field1 = 0;
        String string = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Field ids come from the low 16 bits of the header. A field absent from the parcel
            // leaves 0 or a null string in the Scope.
            int fieldId = 65535 & header;
            if (fieldId == 1) {
                field1 = ParcelReader.readInt(header, parcel);
            } else if (fieldId != 2) {
                ParcelReader.skipUnknownField(header, parcel);
            } else {
                string = ParcelReader.readString(header, parcel);
            }
        }
        ParcelReader.finishHeader(end, parcel);
        return new Scope(field1, string);
    }
}
