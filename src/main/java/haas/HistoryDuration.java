/*
 * Maps each history range to the day count that is stored for it; for example, WEEK is saved and
 * read back as 7.
 */
package haas;

/** How far back the push history screen lists events; value is the stored number of days (0: all). */
public enum HistoryDuration {
    ALL(0),
    THREE_DAYS(3),
    WEEK(7);

    public final int value;

    HistoryDuration(int value) {
        this.value = value;
    }
}
