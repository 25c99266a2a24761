/*
 * Rebuilds a zai from a parcel laid out as tagged fields: the first header gives the end position,
 * and each later field has its own header whose low 16 bits, kept by the char cast, are the field
 * id. Field 1 becomes the version int, field 2 a zat parcelable, and any other id is skipped, so
 * unknown fields are tolerated. Fields that are absent stay 0 and null.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zat;
import com.google.android.gms.signin.internal.zai;

public final class AuthAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        zat request = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                version = ParcelReader.readInt(header, parcel);
            } else if (fieldId != 2) {
                ParcelReader.skip(header, parcel);
            } else {
                request = ParcelReader.readParcelable(parcel, header, zat.CREATOR);
            }
        }
        ParcelReader.checkEnd(end, parcel);
        return new zai(version, request);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zai[size];
    }
}
