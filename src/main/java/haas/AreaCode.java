/*
 * Serves only as a holder of the Prefecture type; the private constructor keeps it from being
 * created.
 */
package haas;

/**
 * Codes of the areas: a prefecture is named by the first two digits of its areas' JIS codes.
 */
public final class AreaCode {

    private AreaCode() {
    }

    /** A prefecture by its two-digit code, e.g. "13". */
    public static final class Prefecture {
        public final String code;

        public Prefecture(String code) {
            this.code = code;
        }
    }
}
