/*
 * Formats a float to one decimal.
 */
package haas;

/** Compose's toStringAsFixed(1) for its toString texts: one decimal, rounded half up; NaN and infinities by name. */
public final class FloatFormat {
    private FloatFormat() {
    }

    public static String format(float value) {
        if (Float.isNaN(value)) {
            return "NaN";
        }
        if (Float.isInfinite(value)) {
            return value < 0f ? "-Infinity" : "Infinity";
        }
        // Math.round rounds half up: 2.25f gives 23/10 = 2.3, and -2.25f gives -22/10 = -2.2.
        return String.valueOf(Math.round(value * 10f) / 10f);
    }
}
