/*
 * Static string helpers plus a parameter check that forwards to Intrinsics.
 */
package haas;

/** String joins and a value check that the decompiled callers reach under this name. */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String join(Object first, Object separator, Object second) {
        // Example: join("a", ", ", "b") gives "a, b", and a null part shows as "null".
        return String.valueOf(first) + separator + second;
    }

    /** The prefix followed by the value. */
    public static String afterPrefix(Object value, String prefix) {
        // The arguments are value then prefix, but the result puts prefix first: afterPrefix(5,
        // "id=") gives "id=5".
        return prefix + value;
    }

    /** A parameter check written value first, as Kotlin's own. */
    public static void checkValue(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }
}
