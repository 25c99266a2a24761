/*
 * Static builder steps: builderOf starts a builder from a text, a number and a text, the
 * appendAndClose overloads finish one with a closing character, concat joins objects and take cuts
 * a prefix.
 */
package haas;

/** StringBuilder steps of generated toString and messages, reached under this name. */
public final class StringHelper {
    private StringHelper() {
    }

    public static StringBuilder builderOf(String first, int value, String second) {
        // Example: builderOf("Item(count=", 3, ", ") holds "Item(count=3, " ready for more
        // appends.
        StringBuilder sb = new StringBuilder(first);
        sb.append(value);
        sb.append(second);
        return sb;
    }

    public static String appendAndClose(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    public static String appendAndClose(StringBuilder sb, float value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    public static String concat(Object first, Object second, Object third, Object fourth) {
        // String.valueOf on the first part makes the sum a string from the start, so a null first
        // part becomes "null" instead of throwing.
        return String.valueOf(first) + second + third + fourth;
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /** The first n characters (all of a shorter text). */
    public static String take(int n, String text) {
        // Example: take(3, "abcdef") gives "abc" and take(10, "ab") gives "ab". n must not be
        // negative, or substring throws.
        return text.substring(0, Math.min(n, text.length()));
    }
}
