package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class RootTelemetryConfigurationCreator
        implements Parcelable.Creator {
    @Override
    @SuppressWarnings("all")
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        boolean z = false;
        boolean z2 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0001':
                    i = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u0002':
                    z = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case '\u0003':
                    z2 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case '\u0004':
                    i2 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u0005':
                    i3 = ParcelReader.readInt(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new RootTelemetryConfiguration(i, i2, i3, z, z2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RootTelemetryConfiguration[i];
    }
}
