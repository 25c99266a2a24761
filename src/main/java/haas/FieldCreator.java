/*
 * Rebuilds a zac from a parcel field by field: the header gives the end position, and the low 16
 * bits of each field header pick the field, with id 1 becoming the first int, 2 the string and 3
 * the last int.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zac;

public final class FieldCreator implements Parcelable.Creator {
  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel parcel) {
    int iValidateObjectHeader = Infos.validateObjectHeader(parcel);
    int i = 0;
    int iReadInt = 0;
    String strCreateString = null;
    while (parcel.dataPosition() < iValidateObjectHeader) {
      int i2 = parcel.readInt();
      int i3 = (char) i2;
      if (i3 == 1) {
        iReadInt = Infos.readInt(i2, parcel);
      } else if (i3 == 2) {
        strCreateString = Infos.createString(i2, parcel);
      } else if (i3 != 3) {
        // Unknown ids are skipped, and fields never seen keep 0 or null.
        Infos.skipUnknownField(i2, parcel);
      } else {
        i = Infos.readInt(i2, parcel);
      }
    }
    Infos.ensureAtEnd(iValidateObjectHeader, parcel);
    return new zac(iReadInt, strCreateString, i);
  }

  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int i) {
    return new zac[i];
  }
}
