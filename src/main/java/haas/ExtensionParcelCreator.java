/*
 * Reads a GoogleSignInOptionsExtensionParcelable from a parcel by looping over tagged fields up to
 * the header's end. Field 1 becomes the first constructor argument, field 2 the second and field 3
 * the bundle; other field ids are skipped. Absent fields leave the ints at 0 and the bundle null.
 */
package haas;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;

public final class ExtensionParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new GoogleSignInOptionsExtensionParcelable[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int i = 0;
        Bundle bundle = null;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 1) {
                i2 = ParcelReader.readInt(readInt, parcel);
            } else if (c == 2) {
                i = ParcelReader.readInt(readInt, parcel);
            } else if (c != 3) {
                ParcelReader.skipField(readInt, parcel);
            } else {
                bundle = ParcelReader.readBundle(readInt, parcel);
            }
        }
        ParcelReader.checkEnd(end, parcel);
        return new GoogleSignInOptionsExtensionParcelable(i2, i, bundle);
    }
}
