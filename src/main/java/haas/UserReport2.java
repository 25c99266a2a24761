package haas;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds a report's title, body, item list and date, along with its parent site code.
 */
public final class UserReport2 {
    public final String body;
    public final Date date;
    public final ArrayList items;
    public final SiteCode<UserReport2> parent;
    public final String title;

    /**
     * A range given by start and end positions; the shown code does not check which one is larger.
     */
    public static final class Span {
        public final int end;
        public final int start;

        public Span(int i, int i2) {
            this.start = i;
            this.end = i2;
        }
    }

    public UserReport2(SiteCode siteCodeVar, String str, String str2, ArrayList arrayList, Date date) {
        this.parent = siteCodeVar;
        this.title = str;
        this.body = str2;
        this.items = arrayList;
        this.date = date;
    }
}
