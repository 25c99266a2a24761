/*
 * Static checks that throw straight away on bad input and otherwise return normally. The reference
 * checks give back their argument, so a check can wrap an expression inline.
 */
package haas;

import android.text.TextUtils;

/** Argument and state checks, as Play services' Preconditions (message first where one is given). */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Returns the same reference, so it can be used inside an assignment.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /**
     * Does exactly the same as checkNotNull.
     */
    public static <T> T requireNonNull(T reference) {
        return checkNotNull(reference);
    }

    /**
     * The message comes first and the condition second. The message is only used in the exception
     * when the condition is false.
     */
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireArgument(String message, boolean expression) {
        checkArgument(message, expression);
    }

    public static String checkNotEmpty(String string) {
        // TextUtils.isEmpty rejects both null and zero-length strings. A string made only of
        // spaces passes.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
}
