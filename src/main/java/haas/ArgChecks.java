/*
 * Throws NullPointerException for null arguments in two call shapes. The first shape returns the
 * value, so the check can be used inline.
 */
package haas;

/** Null checks of arguments: Play services' form (value, returned) and Kotlin's (name, value). */
public final class ArgChecks {
    private ArgChecks() {
    }

    /** Returns the value; a null one throws NullPointerException. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    /** A null value throws NullPointerException naming the parameter. */
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            // The message names the parameter, for example "Parameter specified as non-null is
            // null: context".
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
