/*
 * Text checks that accept null, comma splitting, and float parsing with a fallback.
 */
package jp.co.lorrara.networkreachability.throughput.utils;

/**
 * String helpers of the throughput module.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    /**
     * Splits a comma list, trimming each entry: "4.0, 4.3" gives ["4.0", "4.3"].
     */
    public static String[] splitCommas(String text) {
        // Limit -1 keeps trailing empties: "a,,b," gives ["a", "", "b", ""]. A null text throws
        // NullPointerException.
        String[] parts = text.split(",", -1);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    /**
     * The number in text, or the default when text is blank or not a number.
     */
    public static float parseFloatOrDefault(String text, float defaultValue) {
        if (isBlank(text)) {
            return defaultValue;
        }
        try {
            // Surrounding blanks are trimmed first; Float.parseFloat also accepts forms such as
            // "NaN", "Infinity" and "1e3".
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
