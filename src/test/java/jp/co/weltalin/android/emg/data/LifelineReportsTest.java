/*
 * Parses a two-report API body with Gson and checks that the result survives Android parcelling in
 * two ways. One is inside a Bundle as a Report array, the way the disaster map saves it; the other
 * is as a whole LifelineReports through its own CREATOR. The first report carries every field and
 * the second only the bare ones, so the tests cover full data as well as missing options, dates
 * and area name.
 */
package jp.co.weltalin.android.emg.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lifeline reports of an area as the map reads them from the API (Gson with the API's date
 * format) and as the disaster map keeps them across recreation (a Parcelable array in its state).
 */
@RunWith(RobolectricTestRunner.class)
public class LifelineReportsTest {

    /**
     * total and count sit beside result; the second report leaves out event, comment, options,
     * counts, dates and area name.
     */
    private static final String BODY = "{\"total\":2,\"count\":2,\"result\":["
            + "{\"id\":7,\"uuid\":\"u-1\",\"reportType\":\"flood_disaster\",\"situationType\":10,"
            + "\"eventId\":\"ev\",\"lat\":35.5,\"lon\":139.25,\"comment\":\"c\","
            + "\"options\":{\"disasterKindKeys\":[\"water\",\"power\"]},\"positiveCount\":3,"
            + "\"negativeCount\":1,\"createdAt\":\"2024-01-02 03:04:05\",\"updatedAt\":\"2024-01-02 03:04:06\","
            + "\"areaName\":\"A\"},"
            + "{\"id\":8,\"uuid\":\"u-2\",\"reportType\":\"power\",\"situationType\":1,\"lat\":1,\"lon\":2}]}";

    private static LifelineReports parse() {
        // The date format must match the createdAt and updatedAt strings, or Gson cannot read
        // them.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create().fromJson(BODY, LifelineReports.class);
    }

    @Test
    public void apiBodyIsReadAndSurvivesTheSavedStateOfTheMap() {
        LifelineReports reports = parse();
        assertEquals(2, reports.getCount());
        LifelineReports.Report first = reports.getResult().get(0);
        assertEquals("flood_disaster", first.getReportType());
        assertEquals(10, first.getSituationType());
        assertArrayEquals(new String[] {"water", "power"}, first.getOptions().getDisasterKindKeys());

        // DisasterMapActivity keeps the reports as a Parcelable array under "lifelinereport".
        Bundle state = new Bundle();
        // toArray with a Report[0] yields a typed Report array, which putParcelableArray stores
        // under the map's key.
        state.putParcelableArray("lifelinereport", reports.getResult().toArray(new LifelineReports.Report[0]));
        Parcel parcel = Parcel.obtain();
        // Writing the whole Bundle and reading it back is what saved state goes through, so every
        // Report field passes through its writeToParcel and CREATOR.
        state.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so reading must restart from 0.
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // The restored Bundle is given the Report class loader so it can rebuild Report objects
        // when the array is read.
        restored.setClassLoader(LifelineReports.Report.class.getClassLoader());
        parcel.recycle();
        Parcelable[] array = restored.getParcelableArray("lifelinereport");
        assertEquals(2, array.length);
        LifelineReports.Report back = (LifelineReports.Report) array[0];
        assertEquals(7, back.getId());
        assertEquals("u-1", back.getUuid());
        assertEquals("ev", back.getEventId());
        // lat and lon come back as floats; 35.5 and 139.25 are exact in float, so a zero delta
        // holds.
        assertEquals(35.5f, back.getLat(), 0f);
        assertEquals(139.25f, back.getLon(), 0f);
        assertEquals("c", back.getComment());
        assertEquals(3, back.getPositiveCount());
        assertEquals(1, back.getNegativeCount());
        // Dates are compared with the parsed ones rather than with fixed values, so the check
        // holds in any time zone.
        assertEquals(first.getCreatedAt(), back.getCreatedAt());
        assertEquals(first.getUpdatedAt(), back.getUpdatedAt());
        assertEquals("A", back.getAreaName());
        assertArrayEquals(new String[] {"water", "power"}, back.getOptions().getDisasterKindKeys());
    }

    @Test
    public void aReportWithoutOptionsOrDatesComesBackWithNoOptionsAndEpochDates() {
        LifelineReports reports = parse();
        Parcel parcel = Parcel.obtain();
        // Parcels the container itself, count and report list together, and reads it back through
        // LifelineReports.CREATOR.
        reports.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LifelineReports back = LifelineReports.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(2, back.getCount());
        LifelineReports.Report second = back.getResult().get(1);
        assertEquals("u-2", second.getUuid());
        assertEquals("power", second.getReportType());
        // The missing options stay null, while the missing dates come back as Dates at epoch zero,
        // so code reading them after a restore gets a value rather than null.
        assertNull(second.getOptions());
        assertEquals(0L, second.getCreatedAt().getTime());
        assertEquals(0L, second.getUpdatedAt().getTime());
        assertNull(second.getAreaName());
    }
}
