/*
 * Two-dimensional offset packed into one long: x's float bits sit in the high 32 bits and y's in
 * the low 32 bits. The static helpers work on the packed long directly, and instances only wrap it
 * for equality, hashing and printing. Unspecified is the pair of NaNs. getX and getY throw on it,
 * so getDistance, minus, plus, times and copy with a set mask bit also throw when given
 * Unspecified.
 */
package haas;

public final class Offset {
    /**
     * Two instances are equal exactly when their packed longs match, so equality compares bit
     * patterns rather than float values.
     */
    public final long packedValue;
    public static final int $stable = 0;
    public static final long Zero = OffsetPacking.pack(0.0f, 0.0f);
    public static final long Infinite = OffsetPacking.pack(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final long Unspecified = OffsetPacking.pack(Float.NaN, Float.NaN);

    public Offset(long j) {
        this.packedValue = j;
    }

    // bit 0 keeps x, bit 1 keeps y; a cleared bit yields 0
    public static long copy(int mask, long j) {
        return OffsetPacking.pack((mask & 1) != 0 ? getX(j) : 0.0f, (mask & 2) != 0 ? getY(j) : 0.0f);
    }

    public static String packedToString(long j) {
        // This check runs first because getX would throw on Unspecified.
        if (j == Unspecified) {
            return "Offset.Unspecified";
        }
        return "Offset(" + FloatFormat.format(getX(j)) + ", " + FloatFormat.format(getY(j)) + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Offset) && this.packedValue == ((Offset) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return packedToString(this.packedValue);
    }

    public static final boolean packedEquals(long j, long j2) {
        return j == j2;
    }

    /**
     * Euclidean distance from the origin; for x 3 and y 4 it returns 5.
     */
    public static final float getDistance(long j) {
        return (float) Math.sqrt((getY(j) * getY(j)) + (getX(j) * getX(j)));
    }

    public static final float getX(long j) {
        if (j == Unspecified) {
            throw new IllegalStateException("Offset is unspecified");
        }
        // Shifting right by 32 brings x's bits down, and the int cast keeps those 32 bits.
        return Float.intBitsToFloat((int) (j >> 32));
    }

    public static final float getY(long j) {
        if (j == Unspecified) {
            throw new IllegalStateException("Offset is unspecified");
        }
        // The mask keeps only the low 32 bits, which hold y.
        return Float.intBitsToFloat((int) (j & 4294967295L));
    }

    public static final long minus(long j, long j2) {
        return OffsetPacking.pack(getX(j) - getX(j2), getY(j) - getY(j2));
    }

    public static final long plus(long j, long j2) {
        return OffsetPacking.pack(getX(j2) + getX(j), getY(j2) + getY(j));
    }

    public static final long times(long j, float f) {
        return OffsetPacking.pack(getX(j) * f, getY(j) * f);
    }
}
