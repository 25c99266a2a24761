package haas;


import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.zzdo;

public final class EventParamsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        long type = 0L;
        long timestamp = 0L;
        boolean ephemeral = false;
        String notificationType = null;
        String triggeredTimestamp = null;
        String timedOutEventName = null;
        Bundle timedOutEventParams = null;
        String triggeredEventName = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case '\u0001':
                    type = SafeParcelReader.q(header, parcel);
                    continue;
                case '\u0002':
                    timestamp = SafeParcelReader.q(header, parcel);
                    continue;
                case '\u0003':
                    ephemeral = SafeParcelReader.k(header, parcel);
                    continue;
                case '\u0004':
                    notificationType = SafeParcelReader.f(header, parcel);
                    continue;
                case '\u0005':
                    triggeredTimestamp = SafeParcelReader.f(header, parcel);
                    continue;
                case '\u0006':
                    timedOutEventName = SafeParcelReader.f(header, parcel);
                    continue;
                case '\u0007':
                    timedOutEventParams = SafeParcelReader.b(header, parcel);
                    continue;
                case '\b':
                    triggeredEventName = SafeParcelReader.f(header, parcel);
                    continue;
                default:
                    SafeParcelReader.t(header, parcel);
                    continue;
            }
        }
        SafeParcelReader.j(end, parcel);
        return new zzdo(type, timestamp, ephemeral, notificationType, triggeredTimestamp, timedOutEventName, timedOutEventParams, triggeredEventName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzdo[size];
    }
}
