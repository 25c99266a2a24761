/*
 * Rebuilds an ActivityRecognitionResult from a parcel laid out as tagged fields. The object header
 * gives the end offset, and the loop reads one field header at a time, dispatching on its id to
 * the matching ParcelReader helper until that offset is reached. Only once every field has been
 * read are the values checked and copied into the result's fields, so field order in the parcel
 * does not matter. newArray supplies the typed array the Parcelable machinery needs.
 */
package haas;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

public final class ActivityRecognitionResultCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int end = ParcelReader.validateObjectHeader(parcel);
		ArrayList arrayList = null;
		Bundle bundle = null;
		int value = 0;
		long time = 0;
		long elapsedRealtime = 0;
		// Each helper advances dataPosition past its own field, which is what lets this loop
		// terminate.
		while (parcel.dataPosition() < end)
		{
			int readInt = parcel.readInt();
			// the low 16 bits of the header hold the field id
			switch ((char) readInt)
			{
			case 1:
				arrayList = ParcelReader.createTypedList(parcel, readInt, DetectedActivity.CREATOR);
				break;
			case 2:
				time = ParcelReader.readLong(readInt, parcel);
				break;
			case 3:
				elapsedRealtime = ParcelReader.readLong(readInt, parcel);
				break;
			case 4:
				value = ParcelReader.readInt(readInt, parcel);
				break;
			case 5:
				bundle = ParcelReader.createBundle(readInt, parcel);
				break;
			default:
				// Skipping by size keeps later known fields readable when the parcel carries ids
				// this reader does not handle.
				ParcelReader.skipUnknownField(readInt, parcel);
				break;
			}
		}
		// Confirms parsing stopped exactly at the end offset rather than overshooting it.
		ParcelReader.ensureAtEnd(end, parcel);
		ActivityRecognitionResult activityRecognitionResult = new ActivityRecognitionResult();
		boolean timesSet = false;
		Preconditions.checkArgument("Must have at least 1 detected activity", (arrayList == null || arrayList.isEmpty()) == false);
		// Both clocks must be strictly positive: a parcel with time 5 and elapsedRealtime 0 leaves
		// timesSet false and fails the next check.
		if (time > 0 && elapsedRealtime > 0)
		{
			timesSet = true;
		}
		Preconditions.checkArgument("Must set times", timesSet);
		activityRecognitionResult.a = arrayList;
		activityRecognitionResult.b = time;
		activityRecognitionResult.c = elapsedRealtime;
		activityRecognitionResult.d = value;
		activityRecognitionResult.e = bundle;
		return activityRecognitionResult;
	}

	@Override
	public final Object[] newArray(int i)
	{
		return new ActivityRecognitionResult[i];
	}
}
