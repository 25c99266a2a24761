/*
 * Rebuilds a CurrentLocationRequest from a SafeParcel-encoded Parcel by reading field headers up
 * to the end position given by validateObjectHeader. Each field id selects one constructor
 * argument. Ids with no case, 8 among them, are skipped.
 */
package haas;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.internal.location.zze;
import com.google.android.gms.location.CurrentLocationRequest;

public final class CurrentLocationRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcel.validateObjectHeader(parcel);
      // Defaults for fields missing from the parcel: no limit on update age or duration, an empty
      // WorkSource, priority 102, and zero, false or null for the rest.
      long maxUpdateAge = Long.MAX_VALUE;
      WorkSource workSource = new WorkSource();
      long duration = Long.MAX_VALUE;
      zze impersonation = null;
      int granularity = 0;
      int priority = 102;
      boolean bypass = false;
      int throttleReason = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The char cast keeps the low 16 bits of the header as the field id.
         switch((char)header) {
         case 1:
            maxUpdateAge = SafeParcel.readLong(header, parcel);
            break;
         case 2:
            granularity = SafeParcel.readInteger(header, parcel);
            break;
         case 3:
            priority = SafeParcel.readInteger(header, parcel);
            break;
         case 4:
            duration = SafeParcel.readLong(header, parcel);
            break;
         case 5:
            bypass = SafeParcel.readBoolean(header, parcel);
            break;
         case 6:
            workSource = SafeParcel.createParcelable(parcel, header, WorkSource.CREATOR);
            break;
         case 7:
            throttleReason = SafeParcel.readInteger(header, parcel);
            break;
         case 9:
            impersonation = SafeParcel.createParcelable(parcel, header, zze.CREATOR);
            break;
         default:
            SafeParcel.skipUnknownField(header, parcel);
         }
      }

      SafeParcel.finishObjectHeader(end, parcel);
      // Argument order differs from id order: throttleReason (id 7) is passed before workSource
      // (id 6).
      return new CurrentLocationRequest(maxUpdateAge, granularity, priority, duration, bypass, throttleReason, workSource, impersonation);
   }

   @Override
   public final Object[] newArray(int size) {
      return new CurrentLocationRequest[size];
   }
}
