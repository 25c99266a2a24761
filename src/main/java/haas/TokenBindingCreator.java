package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.TokenBinding;

public final class TokenBindingCreator implements Parcelable.Creator {

   @Override
   public final Object[] newArray(int size) {
      return new TokenBinding[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateObjectHeader(parcel);
      String status = null;
      String id = null;
      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         if(fieldId != '\u0002') {
            if(fieldId != '\u0003') {
               ParcelReader.skipUnknownField(header, parcel);
            } else {
               id = ParcelReader.createString(header, parcel);
            }
         } else {
            status = ParcelReader.createString(header, parcel);
         }
      }
      ParcelReader.ensureAtEnd(end, parcel);
      return new TokenBinding(status, id);
   }
}
