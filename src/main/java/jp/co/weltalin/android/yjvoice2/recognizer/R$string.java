/*
 * Holds the generated string resource identifier constants for this package.
 */
package jp.co.weltalin.android.yjvoice2.recognizer;

public final class R$string {
    public static final int app_name = 2131886111;

    private R$string() {
    }
}
