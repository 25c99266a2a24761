/*
 * Holds a start and an end long. The constructor does not check their order.
 */
package haas;

public final class LongPair2 {
    public final long start;
    public final long end;

    public LongPair2(long j, long j2) {
        this.start = j;
        this.end = j2;
    }
}
