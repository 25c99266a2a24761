/*
 * Only null or length 0 counts as empty, so a text of spaces does not.
 */
package haas;

/** Kotlin's isNullOrEmpty for texts. */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
