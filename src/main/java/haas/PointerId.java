/*
 * Wraps a long pointer value with value-based equality, hashing and a PointerId(value=...) string.
 * The static helpers work on raw longs.
 */
package haas;

public final class PointerId {

    public static final boolean equalsImpl(long l, long j) {
        return l == j;
    }

    public static String toStringImpl(long j) {
        return "PointerId(value=" + j + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        boolean b;
        if (obj instanceof PointerId) {
            // Only another PointerId holding the same long is equal; null or any other type gives
            // false.
            if (this.value == ((PointerId) obj).value) {
                b = true;
                return b;
            }
        }
        b = false;
        return b;
    }

    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    public final String toString() {
        return toStringImpl(this.value);
    }
    public final long value;

    public PointerId(long j) {
        this.value = j;
    }
}
