/*
 * Static text helpers: isEmpty and isNullOrEmpty always agree, and startsWith and indexOf forward
 * to Kotlin's StringsKt.
 */
package haas;

import kotlin.text.StringsKt;

/** Kotlin's string helpers (isNullOrEmpty, startsWith, substringAfterLast, indexOf...) in Java. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static String concat(String text, Object value) {
        return text + value;
    }

    /**
     * Returns the builder rather than a string, so the caller can keep appending.
     */
    public static StringBuilder concatBuilder(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    /** The text after the last delimiter, or missingValue when the text has none. */
    public static String substringAfterLast(char delimiter, String text, String missingValue) {
        int index = text.lastIndexOf(delimiter);
        // Example: with '/', "a/b/c" gives "c" and "a/" gives an empty text, while "abc" has no
        // '/' and gives missingValue.
        return index == -1 ? missingValue : text.substring(index + 1);
    }

    /** Index of the string from startIndex, as Kotlin's indexOf with its defaults mask. */
    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        // Returns -1 when the string does not occur at or after startIndex.
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }
}
