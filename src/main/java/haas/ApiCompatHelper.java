/*
 * Thin static wrappers around newer Android APIs: reading the top-left rounded corner from window
 * insets, and casting an exception to the foreground-service start exception.
 */
package haas;

import android.app.ForegroundServiceStartNotAllowedException;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class ApiCompatHelper {

    public static RoundedCorner getRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    /**
     * The cast throws ClassCastException unless the argument really is that subtype.
     */
    public static ForegroundServiceStartNotAllowedException asForegroundException(
            IllegalStateException e) {
        return (ForegroundServiceStartNotAllowedException) e;
    }
}
