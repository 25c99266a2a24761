/*
 * Compares two values through Intrinsics.areEqual; either may be null.
 */
package haas;

/** Null-safe equality. */
public final class ObjectChecks {
    private ObjectChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
