/*
 * Rebuilds a zzd from the strong binder at the parcel's read position, and makes zzd arrays of the
 * requested size.
 */
package haas;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cloudmessaging.zzd;

public final class MessageParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The writer must have placed a strong binder at this position.
        IBinder iBinder = parcel.readStrongBinder();
        return new zzd(iBinder);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzd[size];
    }
}
