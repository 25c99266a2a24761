package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.DeviceOrientationRequest;

public final class DeviceOrientationRequestCreator implements android.os.Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int objectHeader = ParcelReader.readHeader(parcel);
        boolean readBoolean = false;
        long readLong = 0L;
        boolean lastBoolean;
        while (true) {
            lastBoolean = readBoolean;
            if (parcel.dataPosition() >= objectHeader) {
                break;
            }
            final int header = parcel.readInt();
            switch ((char) header) {
                case '\u0002':
                    readLong = ParcelReader.readLong(header, parcel);
                    break;
                case '\u0006':
                    readBoolean = ParcelReader.readBoolean(header, parcel);
                    break;
                default:
                    ParcelReader.skipUnknownField(header, parcel);
            }
        }
        ParcelReader.finishHeader(objectHeader, parcel);
        return new DeviceOrientationRequest(readLong, lastBoolean);
    }


    @Override
    public final Object[] newArray(final int n) {
        return new DeviceOrientationRequest[n];
    }
}
