/*
 * Static helper that sets a bottom app bar's ambient outline shadow color to 0, fully transparent.
 */
package haas;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarShadowHelper {
    public static void disableAmbientShadow(BottomAppBar obj) {
        obj.setOutlineAmbientShadowColor(0);
    }
}
