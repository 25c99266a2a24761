/*
 * Holds one static guard that rejects zero and negative values; for example, checkPositive(0)
 * throws with a message ending "got 0".
 */
package haas;

/** Checks of int arguments. */
public final class IntChecks {
    private IntChecks() {
    }

    /** A value of 0 or less throws IllegalArgumentException. */
    public static void checkPositive(int value) {
        if (value <= 0) {
            throw new IllegalArgumentException("Expected a positive value, got " + value);
        }
    }
}
