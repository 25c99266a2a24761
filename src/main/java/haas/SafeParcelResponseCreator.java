package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zan;

/**
 * {@link com.google.android.gms.common.server.response.SafeParcelResponse} の {@link android.os.Parcelable.Creator} です。
 */
public final class SafeParcelResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int version = 0;
        Parcel read = null;
        zan fieldMap = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char c = (char) header;
            if (c != '\u0001') {
                if (c != '\u0002') {
                    if (c != '\u0003') {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        fieldMap = ParcelReader.createParcelable(parcel, header, zan.CREATOR);
                    }
                } else {
                    int size = ParcelReader.readSize(header, parcel);
                    int dataPosition = parcel.dataPosition();
                    if (size == 0) {
                        read = null;
                    } else {
                        Parcel obtain = Parcel.obtain();
                        obtain.appendFrom(parcel, dataPosition, size);
                        parcel.setDataPosition(dataPosition + size);
                        read = obtain;
                    }
                }
            } else {
                version = ParcelReader.readInt(header, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new SafeParcelResponse(version, read, fieldMap);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SafeParcelResponse[size];
    }
}
