/*
 * Static pass-throughs to Intrinsics, plus a minimal condition check that throws
 * IllegalStateException; the class holds no state.
 */
package haas;

/** Kotlin's parameter and equality checks and Compose's runtime checks, reached under this name. */
public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    public static void checkParameter(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    public static void checkExpression(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(expression, value);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Throws IllegalStateException when the condition does not hold. */
    public static void runtimeCheck(boolean condition) {
        if (!condition) {
            // For example, runtimeCheck(list.isEmpty()) on a one-element list throws
            // IllegalStateException with the message "Check failed".
            fail("Check failed");
        }
    }

    public static void fail(String message) {
        // Always throws, so a call to fail never returns normally.
        throw new IllegalStateException(message);
    }
}
