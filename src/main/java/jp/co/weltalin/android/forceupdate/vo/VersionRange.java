/*
 * Holds the shared shape of the os and app conditions, plus the JSON readers that
 * DisplayCondition.fromJson uses to fill it. The constructor is package-private, so only Os and
 * App in this package build ranges.
 */
package jp.co.weltalin.android.forceupdate.vo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** minVersion, maxVersion and a list of versions, as the "os" and "app" conditions give them. */
public abstract class VersionRange {
    public final Integer minVersion;
    public final Integer maxVersion;
    public final List<Integer> versions;

    VersionRange(Integer minVersion, Integer maxVersion, List<Integer> versions) {
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.versions = versions;
    }

    static Integer optInt(JSONObject json, String key) throws JSONException {
        // A missing key or a JSON null gives null, meaning no bound. Any other value goes through
        // getInt, which throws JSONException if it cannot be read as an int.
        return json.isNull(key) ? null : json.getInt(key);
    }

    /**
     * Reads every element as an int in array order, so [28, 29] gives [28, 29] and an empty array
     * gives an empty list. A missing or null key gives null, and an element that cannot be read as
     * an int throws.
     */
    static List<Integer> optList(JSONObject json, String key) throws JSONException {
        if (json.isNull(key)) {
            return null;
        }
        JSONArray array = json.getJSONArray(key);
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getInt(i));
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so an Os and an App with identical bounds
        // are not equal.
        if (o == null || getClass() != o.getClass()) return false;
        VersionRange that = (VersionRange) o;
        return Objects.equals(minVersion, that.minVersion) && Objects.equals(maxVersion, that.maxVersion)
                && Objects.equals(versions, that.versions);
    }

    @Override
    public int hashCode() {
        // The class is hashed along with the bounds, which keeps hashCode consistent with the
        // class check in equals.
        return Objects.hash(getClass(), minVersion, maxVersion, versions);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{minVersion=" + minVersion + ", maxVersion=" + maxVersion
                + ", versions=" + versions + '}';
    }
}
