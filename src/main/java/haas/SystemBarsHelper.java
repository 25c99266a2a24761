/*
 * Switches on the light status bar appearance flag and leaves every other appearance flag
 * unchanged.
 */
package haas;

import android.view.WindowInsetsController;

public final class SystemBarsHelper {
    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // The same bit serves as value and mask, so only that one appearance bit is written.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }
}
