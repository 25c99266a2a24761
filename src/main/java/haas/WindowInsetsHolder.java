/*
 * Chooses a TypefaceProvider implementation once, in the constructor, based on the platform level.
 * API 28 and above gets one implementation and older levels get the other.
 */
package haas;

import android.os.Build;

public final class WindowInsetsHolder {
    public final TypefaceProvider typefaceProvider;

    public WindowInsetsHolder() {
        if (Build.VERSION.SDK_INT >= 28) {
            this.typefaceProvider = new ContinuationUtil(14);
        } else {
            this.typefaceProvider = new LegacyImpl(22);
        }
    }
}
