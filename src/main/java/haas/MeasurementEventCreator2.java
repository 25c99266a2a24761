/*
 * Rebuilds a zzaj from a Parcel. It reads the header to find where the object ends, takes field 1
 * as a Bundle, skips every other field, and then checks that reading stopped at that end.
 */
package haas;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzaj;

public final class MeasurementEventCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Stays null when field 1 is absent, so the result is built with a null bundle; if field 1
        // appears twice, the last one read wins.
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            // The cast to char keeps only the low 16 bits of the header, which are compared as the
            // field number.
            int header = parcel.readInt();
            // フィールド番号 1 のみ読み込み、それ以外は読み飛ばす
            if ((char) header != 1) {
                ParcelReader.skipField(header, parcel);
                continue;
            }
            bundle = ParcelReader.readBundle(header, parcel);
        }
        ParcelReader.checkEnd(end, parcel);
        return new zzaj(bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaj[size];
    }
}
