/*
 * A static helper that classifies the device by screen size.
 */
package haas;

import android.content.Context;

/** Device traits that the login screens pick their help pages by. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** A tablet: the smallest screen width is at least 600dp. */
    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp ignores rotation, so the answer holds in both orientations; 600
        // counts as a tablet, 599 does not.
        return context.getApplicationContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
