/*
 * Rebuilds a BitmapTeleporter from a Parcel. It walks tagged fields from the header up to its end
 * offset, then passes the two ints and the file descriptor to the constructor.
 */
package haas;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;

public final class BitmapTeleporterCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new BitmapTeleporter[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        ParcelFileDescriptor parcelFileDescriptor = null;
        int field1 = 0;
        int field3 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each field header are the field id. For example, header
            // 0x00180002 gives id 2.
            int fieldId = 65535 & header;
            if (fieldId == 1) {
                field1 = ParcelReader.readInt(header, parcel);
            } else if (fieldId == 2) {
                parcelFileDescriptor = ParcelReader.readParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
            } else if (fieldId != 3) {
                // Unknown ids are skipped, so unfamiliar fields don't throw the loop out of step.
                // A field that never appears keeps 0 or null.
                ParcelReader.skipUnknownField(header, parcel);
            } else {
                field3 = ParcelReader.readInt(header, parcel);
            }
        }
        ParcelReader.finishHeader(end, parcel);
        return new BitmapTeleporter(field1, parcelFileDescriptor, field3);
    }
}
