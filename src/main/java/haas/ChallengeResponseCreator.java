/*
 * Rebuilds a zzl from a SafeParcel-encoded Parcel. validateObjectHeader gives the end position,
 * and the loop reads field headers until it reaches that position. finishObjectHeader then closes
 * the read before the object is built. Fields absent from the parcel keep their defaults: 0 for
 * the id and null for the three byte arrays.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzl;

public final class ChallengeResponseCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcel.validateObjectHeader(parcel);
      long id = 0L;
      byte[] challenge = null;
      byte[] response = null;
      byte[] signature = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The cast keeps the low 16 bits of the header as the field id; e.g. a header whose low
         // 16 bits are 3 selects the response array.
         char field = (char)header;
         if(field != 1) {
            if(field != 2) {
               if(field != 3) {
                  if(field != 4) {
                     // Unknown ids are skipped rather than rejected, so a parcel with extra fields
                     // still decodes.
                     SafeParcel.skipUnknownField(header, parcel);
                  } else {
                     signature = SafeParcel.createByteArray(header, parcel);
                  }
               } else {
                  response = SafeParcel.createByteArray(header, parcel);
               }
            } else {
               challenge = SafeParcel.createByteArray(header, parcel);
            }
         } else {
            id = SafeParcel.readLong(header, parcel);
         }
      }

      SafeParcel.finishObjectHeader(end, parcel);
      return new zzl(id, challenge, response, signature);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzl[size];
   }
}
