/*
 * Rebuilds a ConnectionResult from a Parcel written as a run of tagged fields. The header read
 * gives the end position of the object. Each field's header int carries its id in the low 16 bits.
 * Ids 1 to 4 fill the version, the status, the PendingIntent and the message, and other ids are
 * skipped. A field that is absent keeps its default of 0 or null.
 */
package haas;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionResultCreator2 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ConnectionResult[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int statusCode = 0;
        String message = null;
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits as the field id; for example, 0x00080001
            // gives id 1. The full int is still passed on to ParcelReader.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                versionCode = ParcelReader.readInt(readInt, parcel);
            } else if (fieldId == 2) {
                statusCode = ParcelReader.readInt(readInt, parcel);
            } else if (fieldId == 3) {
                pendingIntent = ParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
            } else if (fieldId != 4) {
                ParcelReader.skipUnknownField(readInt, parcel);
            } else {
                message = ParcelReader.createString(readInt, parcel);
            }
        }
        // Checks that reading stopped exactly at the end offset from the header.
        ParcelReader.ensureAtEnd(end, parcel);
        // The constructor takes the PendingIntent before the message, which is the reverse of
        // their field ids.
        return new ConnectionResult(versionCode, statusCode, pendingIntent, message);
    }
}
