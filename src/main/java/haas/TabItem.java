/*
 * Builds a region's prefectures from two tables: NAMES, indexed by prefecture number minus one,
 * and REGION_ENDS. A region's position in Area.ALL picks its range, which runs from the previous
 * region's end plus one up to its own end. Each TabItem gets its zero-padded number as both id and
 * jisPrefix, with its name taken from NAMES.
 */
package haas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A prefecture: its two-digit JIS code (the prefix of its places' codes), its name and its region. */
public final class TabItem implements Serializable {
    /**
     * Holds 47 entries, one for each number from 1 to 47, and the order must stay aligned with
     * REGION_ENDS.
     */
    private static final String[] NAMES = {
            "\u5317\u6d77\u9053", "\u9752\u68ee\u770c", "\u5ca9\u624b\u770c", "\u5bae\u57ce\u770c", "\u79cb\u7530\u770c",
            "\u5c71\u5f62\u770c", "\u798f\u5cf6\u770c", "\u8328\u57ce\u770c", "\u6803\u6728\u770c", "\u7fa4\u99ac\u770c",
            "\u57fc\u7389\u770c", "\u5343\u8449\u770c", "\u6771\u4eac\u90fd", "\u795e\u5948\u5ddd\u770c", "\u65b0\u6f5f\u770c",
            "\u5bcc\u5c71\u770c", "\u77f3\u5ddd\u770c", "\u798f\u4e95\u770c", "\u5c71\u68a8\u770c", "\u9577\u91ce\u770c",
            "\u5c90\u961c\u770c", "\u9759\u5ca1\u770c", "\u611b\u77e5\u770c", "\u4e09\u91cd\u770c", "\u6ecb\u8cc0\u770c",
            "\u4eac\u90fd\u5e9c", "\u5927\u962a\u5e9c", "\u5175\u5eab\u770c", "\u5948\u826f\u770c", "\u548c\u6b4c\u5c71\u770c",
            "\u9ce5\u53d6\u770c", "\u5cf6\u6839\u770c", "\u5ca1\u5c71\u770c", "\u5e83\u5cf6\u770c", "\u5c71\u53e3\u770c",
            "\u5fb3\u5cf6\u770c", "\u9999\u5ddd\u770c", "\u611b\u5a9b\u770c", "\u9ad8\u77e5\u770c", "\u798f\u5ca1\u770c",
            "\u4f50\u8cc0\u770c", "\u9577\u5d0e\u770c", "\u718a\u672c\u770c", "\u5927\u5206\u770c", "\u5bae\u5d0e\u770c",
            "\u9e7f\u5150\u5cf6\u770c", "\u6c96\u7e04\u770c"};
    /** The last prefecture number of each region of Area.ALL, in order. */
    private static final int[] REGION_ENDS = {1, 7, 14, 23, 30, 35, 39, 47};

    public static final Companion Companion = new Companion();

    public final String id;
    public final String jisPrefix;
    public final String name;

    public TabItem(String id, String name) {
        this.id = id;
        // jisPrefix always equals id.
        this.jisPrefix = id;
        this.name = name;
    }

    public static final class Companion {
        /** The prefectures of the region, in JIS order; none for an unknown region. */
        public List<TabItem> findTabByArea(Area area) {
            ArrayList<TabItem> tabs = new ArrayList<>();
            // indexOf compares with equals, and an area missing from Area.ALL gives -1, which
            // returns the empty list. Area.ALL must not have more entries than REGION_ENDS, or a
            // later region reads past the array.
            int region = Area.ALL.indexOf(area);
            if (region < 0) return tabs;
            // Example: region 2 starts at REGION_ENDS[1] + 1 = 8 and ends at REGION_ENDS[2] = 14,
            // which gives seven items, and region 0 covers only number 1.
            int first = region == 0 ? 1 : REGION_ENDS[region - 1] + 1;
            for (int pref = first; pref <= REGION_ENDS[region]; pref++) {
                // Locale.US keeps the digits ASCII in any device locale, and %02d turns 8 into
                // "08" while leaving 14 as "14".
                tabs.add(new TabItem(String.format(Locale.US, "%02d", pref), NAMES[pref - 1]));
            }
            return tabs;
        }
    }
}
