/*
 * Static helper that passes the fallback line spacing flag to a StaticLayout builder.
 */
package haas;

import android.text.StaticLayout;

public final class StaticLayoutHelper {
    public static void setLineSpacingFallback(StaticLayout.Builder obj, boolean useFallback) {
        obj.setUseLineSpacingFromFallbacks(useFallback);
    }
}
