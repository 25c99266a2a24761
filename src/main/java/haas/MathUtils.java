/*
 * Stateless static helpers for float and long values.
 */
package haas;

/** Clamping, rounding and interpolation helpers. */
public final class MathUtils {
    private MathUtils() {
    }

    public static float clamp(float value, float min, float max) {
        // Assumes min <= max. If min is above max, a value below min returns min and any other
        // value returns max; a NaN value passes through as NaN.
        return value < min ? min : Math.min(value, max);
    }

    public static long clamp(long value, long min, long max) {
        return value < min ? min : Math.min(value, max);
    }

    /** (stop - start) * fraction + base. */
    public static float lerp(float stop, float start, float fraction, float base) {
        // base, not start, is added back, so lerp(10, 2, 0.5f, 2) is 6.
        return (stop - start) * fraction + base;
    }

    /** Rounds to the nearest int; throws IllegalArgumentException for NaN, as Kotlin's roundToInt. */
    public static int round(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
        return Math.round(value);
    }

    /** Rounds to the nearest long; throws IllegalArgumentException for NaN, as Kotlin's roundToLong. */
    public static long roundToLong(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Widening to double makes Math.round return a long, so values beyond the int range are
        // kept.
        return Math.round((double) value);
    }

    public static int ceil(float value) {
        // The cast saturates: NaN gives 0, and values past the int range give the int limits.
        return (int) Math.ceil(value);
    }
}
