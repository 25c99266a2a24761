package haas;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationResult;

import java.util.List;

public final class
LocationResultCreator
    implements Parcelable.Creator<LocationResult>
{
  @Override
  public final LocationResult
  createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.validateHeader(parcel);
    List locations = LocationResult.b;

    while ( parcel.dataPosition() < end )
    {
      int header = parcel.readInt();
      switch ( (char) header )
      {
        case '\u0001':
          locations = ParcelReader.createTypedList(parcel, header, Location.CREATOR);
          break;
        default:
          ParcelReader.skipField(header, parcel);
      }
    }

    ParcelReader.ensureAtEnd(end, parcel);
    return new LocationResult(locations);
  }

  @Override
  public final LocationResult[]
  newArray(int i)
  {
    return new LocationResult[i];
  }
}
