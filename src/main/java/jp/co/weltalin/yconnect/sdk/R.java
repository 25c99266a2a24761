package jp.co.weltalin.yconnect.sdk;

/**
 * The login SDK's resource ids, as its library R class; the values are pinned in
 * res/values/public_login-yconnect.xml.
 */
public final class R {
    private R() {
    }

    public static final class layout {
        public static final int appsso_webview_app_login = 0x7f0c0400;

        private layout() {
        }
    }
}
