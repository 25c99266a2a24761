/*
 * Rebuilds a zav from a header-framed parcel object: the object header gives the end position,
 * then each field header is read and dispatched by id until that end is reached. Ids 1 to 5 fill
 * the version, the binder, the ConnectionResult and two flags, and any other id is skipped. A
 * field that never appears keeps its default of 0, null or false.
 */
package haas;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;

public final class ConnectionResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int version = 0;
        boolean fourthFlag = false;
        boolean fifthFlag = false;
        IBinder iBinder = null;
        ConnectionResult connectionResult = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header pick the field, while the full header is still
            // passed to each reader.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                version = ParcelReader.readInt(readInt, parcel);
            } else if (fieldId == 2) {
                iBinder = ParcelReader.readBinder(readInt, parcel);
            } else if (fieldId == 3) {
                connectionResult = ParcelReader.createParcelable(parcel, readInt, ConnectionResult.CREATOR);
            } else if (fieldId == 4) {
                fourthFlag = ParcelReader.readBoolean(readInt, parcel);
            } else if (fieldId != 5) {
                ParcelReader.skipField(readInt, parcel);
            } else {
                fifthFlag = ParcelReader.readBoolean(readInt, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new zav(version, iBinder, connectionResult, fourthFlag, fifthFlag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zav[i];
    }
}
