/*
 * A mutable holder for one area that the area screens and lists pass around and serialize. Its
 * strings start empty rather than null, and its flags tell a list how to draw the row and whether
 * it may be picked.
 */
package jp.co.weltalin.android.emg.model;

import java.io.Serializable;

/**
 * An area: its JIS code and names, its position, and how the area list shows it (registered slot
 * or current location).
 */
public class AreaInfo implements Serializable {
    /** JIS code of the area; "ALL" for the unset placeholder. */
    public String jis = "";
    /**
     * The strings default to empty, so readers can call methods on them without a null check as
     * long as nothing assigns null.
     */
    public String name = "";
    public String shortName = "";
    public String kana = "";
    /**
     * The name the area screen's confirm and notice dialogs show: the prefecture prefix joined to
     * the name (list rows, the geocoder's and the nearest area), or the name as the area search
     * returned it.
     */
    public String fullName = "";
    public String lat = "";
    public String lon = "";
    public String areaCode = "";
    public String subAreaCode = "";
    /** Shown as selected in the area list. */
    public boolean selected;
    /** The entry for the current location rather than a registered slot. */
    public boolean currentLocation;
    public boolean hidden;
    /** A kana heading row of the area settings list, not an area. */
    public boolean header;
    /** Cleared on the last row before a kana heading of the area settings list. */
    public boolean selectable = true;
    /** The area settings list does not let the row be picked. */
    public boolean disabled;

    /**
     * Returns jis unchanged: "ALL" for the placeholder and empty before it is set.
     */
    public String getJisCode() {
        return this.jis;
    }
}
