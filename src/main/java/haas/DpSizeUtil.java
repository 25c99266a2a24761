/*
 * Reads width and height back out of a packed long, rejecting the UNSPECIFIED_SIZE sentinel built
 * from two NaNs.
 */
package haas;

public final class DpSizeUtil {
    public static final int ZERO;
    public static final long ZERO_SIZE;
    public static final long UNSPECIFIED_SIZE = EntityMapper.pack(Float.NaN, Float.NaN);

    static {
        ZERO = 0;
        float f = 0;
        ZERO_SIZE = EntityMapper.pack(f, f);
    }

    public static final float getWidth(long j) {
        // The check compares whole longs rather than floats, so the NaN sentinel is matched
        // exactly even though NaN never equals NaN as a float.
        if (j != UNSPECIFIED_SIZE) {
            // The low 32 bits hold the width's raw float bits.
            return Float.intBitsToFloat((int) (j & 4294967295L));
        }
        throw new IllegalStateException("DpSize is unspecified".toString());
    }

    public static final float getHeight(long j) {
        if (j != UNSPECIFIED_SIZE) {
            // The cast to int keeps only the top 32 bits, so sign extension from the shift is
            // dropped.
            return Float.intBitsToFloat((int) (j >> 32));
        }
        throw new IllegalStateException("DpSize is unspecified".toString());
    }
}
