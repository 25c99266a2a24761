/*
 * Holds the fixed list of eight regions, coded "Z01" to "Z08", each with a name, and finds one of
 * them by code. Lookup.find and Companion.findAreaByJis run the same linear search over ALL. A
 * code is found only when it exactly equals a region code.
 */
package haas;

import java.util.Arrays;
import java.util.List;

/**
 * A region of the area lists: its code and name, and the prefectures it holds (TabItem). Region
 * codes are "Z" and two digits, so they never match the two-digit prefecture prefix of a JIS code.
 */
public final class Area implements java.io.Serializable {
    /**
     * Arrays.asList gives a fixed-size list in code order, Z01 to Z08. Adding or removing a region
     * on it throws UnsupportedOperationException, so the set of regions is settled here.
     */
    public static final List<Area> ALL = Arrays.asList(
            new Area("Z01", "\u5317\u6d77\u9053"),
            new Area("Z02", "\u6771\u5317"),
            new Area("Z03", "\u95a2\u6771"),
            new Area("Z04", "\u4e2d\u90e8"),
            new Area("Z05", "\u8fd1\u757f"),
            new Area("Z06", "\u4e2d\u56fd"),
            new Area("Z07", "\u56db\u56fd"),
            new Area("Z08", "\u4e5d\u5dde\u30fb\u6c96\u7e04"));
    public static final Companion Companion = new Companion();
    public static final Lookup LOOKUP = new Lookup();

    public final String code;
    public final String name;

    public Area(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String name() {
        return name;
    }

    public static final class Companion {
        /** The region with this code, or null. */
        public Area findAreaByJis(String jis) {
            // Walks ALL in order and compares with equals. A prefecture code such as "13", or a
            // null argument, matches nothing and returns null.
            for (Area area : ALL) {
                if (area.code.equals(jis)) return area;
            }
            return null;
        }
    }

    /** Finds a region by code: a list code that opens a region rather than naming a place. */
    public static final class Lookup {
        public Area find(String code) {
            return Companion.findAreaByJis(code);
        }
    }
}
