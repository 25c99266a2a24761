/*
 * Builds an entry's optional os, app and period conditions from JSON and carries them through a
 * Parcel. Each condition is written as a presence int (0 for absent, 1 for present) followed by
 * its values. The Parcel constructor must read them in the same order writeToParcel writes them:
 * os, app, then period. Os and App share writeRange because both are VersionRange, while Period
 * bounds are written directly.
 */
package jp.co.weltalin.android.forceupdate.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * When an update-list entry may be shown: its "os", "app" and "period" conditions, each optional
 * (see UpdateInfo.isDisplayable).
 */
public final class DisplayCondition implements Parcelable {
    public final Os os;
    public final App app;
    public final Period period;

    public DisplayCondition(Os os, App app, Period period) {
        this.os = os;
        this.app = app;
        this.period = period;
    }

    /** The conditions of a "displayCondition" object; null when the entry has none. */
    public static DisplayCondition fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Os os = null;
        // isNull is true both for a missing key and for a JSON null, so either one leaves the
        // condition absent.
        if (!json.isNull("os")) {
            JSONObject o = json.getJSONObject("os");
            // Missing or null fields inside give null bounds or a null list. A field that cannot
            // be read as an int throws JSONException out of fromJson.
            os = new Os(VersionRange.optInt(o, "minVersion"), VersionRange.optInt(o, "maxVersion"), VersionRange.optList(o, "versions"));
        }
        App app = null;
        if (!json.isNull("app")) {
            JSONObject o = json.getJSONObject("app");
            app = new App(VersionRange.optInt(o, "minVersion"), VersionRange.optInt(o, "maxVersion"), VersionRange.optList(o, "versions"));
        }
        Period period = null;
        if (!json.isNull("period")) {
            JSONObject o = json.getJSONObject("period");
            // Start and end are read as longs and boxed. A missing or null bound stays null, which
            // means the period is open on that side.
            period = new Period(o.isNull("start") ? null : o.getLong("start"), o.isNull("end") ? null : o.getLong("end"));
        }
        return new DisplayCondition(os, app, period);
    }

    DisplayCondition(Parcel in) {
        // Java evaluates constructor arguments left to right, so the first readInteger reads the
        // min and the second reads the max, matching writeRange.
        os = in.readInt() == 0 ? null : new Os(readInteger(in), readInteger(in), readList(in));
        app = in.readInt() == 0 ? null : new App(readInteger(in), readInteger(in), readList(in));
        // readValue gives back null for a value written as null, so open period bounds survive the
        // round trip.
        period = in.readInt() == 0 ? null : new Period((Long) in.readValue(Long.class.getClassLoader()),
                (Long) in.readValue(Long.class.getClassLoader()));
    }

    private static Integer readInteger(Parcel in) {
        return (Integer) in.readValue(Integer.class.getClassLoader());
    }

    private static List<Integer> readList(Parcel in) {
        // The extra flag keeps a null versions list null on reading, rather than turning it into a
        // list.
        if (in.readInt() == 0) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        // readList appends into the list it is given, so a fresh empty list is passed in.
        in.readList(list, Integer.class.getClassLoader());
        return list;
    }

    private static void writeRange(Parcel dest, VersionRange range) {
        // Per range the layout is: presence flag, min and max via writeValue (so nulls survive), a
        // flag for the list, then the list only when that flag is 1.
        dest.writeInt(range == null ? 0 : 1);
        if (range != null) {
            dest.writeValue(range.minVersion);
            dest.writeValue(range.maxVersion);
            dest.writeInt(range.versions == null ? 0 : 1);
            if (range.versions != null) {
                dest.writeList(range.versions);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeRange(dest, os);
        writeRange(dest, app);
        dest.writeInt(period == null ? 0 : 1);
        if (period != null) {
            dest.writeValue(period.start);
            dest.writeValue(period.end);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DisplayCondition> CREATOR = new Creator<DisplayCondition>() {
        @Override
        public DisplayCondition createFromParcel(Parcel in) {
            return new DisplayCondition(in);
        }

        @Override
        public DisplayCondition[] newArray(int size) {
            return new DisplayCondition[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DisplayCondition)) return false;
        DisplayCondition that = (DisplayCondition) o;
        // The os and app parts compare through VersionRange.equals, which also checks the class.
        return Objects.equals(os, that.os) && Objects.equals(app, that.app) && Objects.equals(period, that.period);
    }

    @Override
    public int hashCode() {
        return Objects.hash(os, app, period);
    }

    @Override
    public String toString() {
        return "DisplayCondition{os=" + os + ", app=" + app + ", period=" + period + '}';
    }
}
