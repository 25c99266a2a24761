/*
 * Immutable pair of two long values, set once in the constructor.
 */
package haas;

public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(long j, long j2) {
        this.first = j;
        this.second = j2;
    }
}
