/*
 * Lets the app's web views keep cookies. Call it before the silent login page loads, so that the
 * page's session cookie is kept.
 */
package common;

import android.webkit.CookieManager;

/**
 * Readies the web views' cookie store before the silent login page loads: the session cookie that
 * the page sets is what the authorization after it runs on.
 */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void initialize() {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
