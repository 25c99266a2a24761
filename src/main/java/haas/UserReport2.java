/*
 * Immutable holder for a user report: parent site code, title, body, a list of items and a date,
 * each set once in the constructor. The nested Span pairs a start int and an end int and lists
 * named int codes from 0 to 9.
 */
package haas;

import java.util.ArrayList;
import java.util.Date;

public final class UserReport2 {
    public final String body;
    public final Date date;
    public final ArrayList items;
    public final SiteCode<UserReport2> parent;
    public final String title;

    public static final class Span {
        /** The codes a span holds: a disaster type (1 earthquake ... 8 volcano, 9 other) as start, a status as end (0 none). */
        public static final int VALUE_NONE = 0;
        public static final int VALUE_DAY_1 = 1;
        public static final int VALUE_DAY_2 = 2;
        public static final int VALUE_DAY_3 = 3;
        public static final int VALUE_DAY_4 = 4;
        public static final int VALUE_DAY_5 = 5;
        public static final int VALUE_DAY_6 = 6;
        public static final int VALUE_DAY_7 = 7;
        public static final int VALUE_DAY_8 = 8;
        public static final int VALUE_LONG_PERIOD = 9;

        public final int end;
        public final int start;

        /**
         * Arguments are start then end; neither is checked against the VALUE_ constants.
         */
        public Span(int i, int i2) {
            this.start = i;
            this.end = i2;
        }
    }

    /**
     * The list and the date are stored as given, so later changes made through the caller's
     * references show up in this report.
     */
    public UserReport2(SiteCode siteCodeVar, String str, String str2, ArrayList arrayList, Date date) {
        this.parent = siteCodeVar;
        this.title = str;
        this.body = str2;
        this.items = arrayList;
        this.date = date;
    }
}
