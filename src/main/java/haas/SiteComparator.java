/*
 * Orders UserReport2 by date, ascending, with undated reports after all dated ones and two undated
 * reports tied. For example, dates 3, null and 1 sort to 1, 3, null.
 */
package haas;

import java.util.Comparator;

/**
 * The order of the registered sites list: by registration date, oldest first; sites without a
 * date come last. The kind number is the one the caller gives (0); it has no other kind.
 */
public final class SiteComparator implements Comparator<UserReport2> {
    public final int kind;

    public SiteComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(UserReport2 a, UserReport2 b) {
        if (a.date == null) {
            return b.date == null ? 0 : 1;
        }
        if (b.date == null) {
            return -1;
        }
        return a.date.compareTo(b.date);
    }
}
