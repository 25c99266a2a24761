/*
 * Rebuilds a ModuleAvailabilityResponse from a parcel: the low 16 bits of each field header give
 * its id, id 1 supplies the boolean and id 2 the int, other ids are skipped, and fields that never
 * appear stay false or 0.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;

public final class ModuleAvailabilityResponseCreator implements Parcelable.Creator {
  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel parcel) {
    int iValidateObjectHeader = Infos.validateObjectHeader(parcel);
    int i = 0;
    boolean z = false;
    while (parcel.dataPosition() < iValidateObjectHeader) {
      int i2 = parcel.readInt();
      char c = (char) i2;
      if (c == 1) {
        z = Infos.readBoolean(i2, parcel);
      } else if (c != 2) {
        Infos.skipUnknownField(i2, parcel);
      } else {
        i = Infos.readInt(i2, parcel);
      }
    }
    Infos.ensureAtEnd(iValidateObjectHeader, parcel);
    return new ModuleAvailabilityResponse(z, i);
  }

  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int i) {
    return new ModuleAvailabilityResponse[i];
  }
}
