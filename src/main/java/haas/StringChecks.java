/*
 * A static check and a callback type share this holder; isNullOrEmpty only forwards to isEmpty, so
 * the two always agree.
 */
package haas;

/** Emptiness checks of text, as Kotlin's isNullOrEmpty; and the callback that DeferredApiCall implements. */
public final class StringChecks {
    private StringChecks() {
    }

    /** True for null or a text of length 0. */
    public static boolean isEmpty(CharSequence text) {
        // Only length 0 counts, so a text made of spaces is not empty.
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /** Told when a deferred step may run. */
    public interface Callback {
        void onComplete();
    }
}
