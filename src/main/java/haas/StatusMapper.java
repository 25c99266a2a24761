/*
 * Static helpers that hold no state. Four of them return the first text followed by the second,
 * and a null part shows as "null", as Java's + writes it. A builder step writes a number and a
 * closing character, and one method maps a code to a category index.
 */
package haas;

/** String joins and the disaster-type code mapping that the decompiled callers reach under this name. */
public final class StatusMapper {
    private StatusMapper() {
    }

    public static String mapKey(String prefix, String suffix) {
        return prefix + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String combine(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    /** Appends the value and the closing character, and returns the whole text. */
    public static String appendAndClose(StringBuilder sb, long value, char close) {
        sb.append(value);
        sb.append(close);
        // The whole builder is returned, not only the two appended parts, and sb keeps them for
        // any later appends.
        return sb.toString();
    }

    /**
     * The icon category of a disaster-type code (1 earthquake, 2 tsunami, 3 flood, 4 sediment,
     * 5 inland flood, 6 high tide, 7 fire, 8 volcano): the code less one; -1 for any other code.
     */
    public static int statusCategory(int code) {
        // Example: code 3 gives 2 and code 8 gives 7, while 0, 9 and negative codes fall outside
        // the range and give -1.
        return code >= 1 && code <= 8 ? code - 1 : -1;
    }
}
