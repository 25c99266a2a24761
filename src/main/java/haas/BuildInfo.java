/*
 * Two names for the same API level, both read once when the class loads.
 */
package haas;

import android.os.Build;

/** The running platform's API level. */
public final class BuildInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    private BuildInfo() {
    }
}
