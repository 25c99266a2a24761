package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.ArrayList;

public final class TelemetryDataCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int i) {
      return new TelemetryData[i];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateObjectHeader(parcel);
      ArrayList arrayList = null;
      int version = 0;
      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         if(fieldId != '\u0001') {
            if(fieldId != '\u0002') {
               ParcelReader.skipUnknownField(header, parcel);
            } else {
               arrayList = ParcelReader.createTypedList(parcel, header, MethodInvocation.CREATOR);
            }
         } else {
            version = ParcelReader.readInt(header, parcel);
         }
      }
      ParcelReader.ensureAtEnd(end, parcel);
      return new TelemetryData(version, arrayList);
   }
}
