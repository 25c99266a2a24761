/*
 * Lets callers suppress layout on a ViewGroup at any API level. From Q on it calls the public
 * method directly. On older levels it tries the same call and keeps trying until the method turns
 * out to be missing.
 */
package haas;

import android.os.Build;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public final class ViewGroupHelper {

    public static final class Api {

        /**
         * Calls the public ViewGroup method, available from API 29.
         */
        public static int getChildDrawingOrder(ViewGroup host, int i) {
            return host.getChildDrawingOrder(i);
        }

        public static void suppressLayout(ViewGroup viewGroup, boolean z) {
            viewGroup.suppressLayout(z);
        }
    }

    public static Method sSuppressLayoutMethod;
    public static boolean sSuppressLayoutMethodFetched;
    /**
     * Shared by all calls and starts true; once cleared, it stays cleared for the life of the
     * process.
     */
    public static boolean sTryHiddenSuppressLayout = true;

    public static void suppressLayout(ViewGroup group, boolean suppress) {
        // From API 29, suppressLayout is public, so no failure handling is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Api.suppressLayout(group, suppress);
        } else if (sTryHiddenSuppressLayout) {
            // Older platforms may lack the method; stop trying after the first failure.
            try {
                Api.suppressLayout(group, suppress);
            } catch (NoSuchMethodError e) {
                // After this, calls on that device do nothing, and layout is not suppressed.
                sTryHiddenSuppressLayout = false;
            }
        }
    }
}
