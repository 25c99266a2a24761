/*
 * Immutable pair of start and end millisecond values; the third constructor argument is ignored.
 */
package haas;

public final class TimeRange2 {
    public final long startMillis;
    public final long endMillis;

    public TimeRange2(long startMillis, long endMillis, int unused) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}
