/*
 * Gathers many thin aliases over Intrinsics checks, plus two checks of its own, string
 * concatenations and a hash step. Most methods forward to one Intrinsics method, so their
 * exceptions and messages are decided there. checkStateNotNull and checkArgument instead throw
 * plain Java exceptions built here. The aliases differ only in argument order and name.
 */
package haas;

/**
 * Kotlin's null and equality checks and the string and hash helpers that compiled Kotlin code
 * calls, in the forms the decompiled callers use (name or expression text first, then the value).
 */
public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal and null never equals non-null; otherwise the first object's equals
        // decides.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static int compare(int first, int second) {
        // Returns negative, zero or positive without subtracting, so extreme values cannot
        // overflow.
        return Integer.compare(first, second);
    }

    public static void checkNotNullParameter(String paramName, Object value) {
        // Every name-first alias below forwards its two arguments unchanged to this same method.
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    public static void checkParameterNotNull(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    public static void notNullParam(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    public static void checkNotNullArg(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    /** A parameter check written value first, as Kotlin's own. */
    public static void requireValid(Object value, String paramName) {
        // Swaps the arguments into the name-first order that the forwarded method takes.
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    /** A parameter check written value first, as Kotlin's own. */
    public static void checkValid(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    public static void checkValueNotNull(String expression, Object value) {
        // The expression aliases all forward to checkNotNullExpressionValue with the text first.
        Intrinsics.checkNotNullExpressionValue(expression, value);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(expression, value);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(expression, value);
    }

    public static void checkNotNullValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(expression, value);
    }

    public static void notNullValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(expression, value);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(String message, Object value) {
        Intrinsics.checkNotNull(message, value);
    }

    /** Throws IllegalStateException with the message when the value is null. */
    public static void checkStateNotNull(String message, Object value) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws IllegalArgumentException with the message when the condition is false. */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static String concat(Object first, Object second) {
        // String.valueOf turns a null first part into "null" and the + does the same for the rest,
        // so concat(null, 5) gives "null5" and never throws.
        return String.valueOf(first) + second;
    }

    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static String concatThree(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String join(Object first, Object second) {
        return concat(first, second);
    }

    public static String joinWith(Object first, Object separator, Object second) {
        // The separator goes in the middle: joinWith("a", "-", "b") gives "a-b".
        return concat(first, separator, second);
    }

    /** One step of a data class hash: (hash + the Boolean's hash) times the multiplier. */
    public static int hashBoolean(int hash, boolean value, int multiplier) {
        // For hash 7, true (hashCode 1231) and multiplier 31: (7 + 1231) * 31 = 38378; false adds
        // 1237 instead, and int overflow wraps silently.
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static int addBooleanHash(int hash, boolean value, int multiplier) {
        return hashBoolean(hash, value, multiplier);
    }
}
