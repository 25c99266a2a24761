/*
 * Passes the layout's rotate event on to the WebViewSession's web view.
 */
package haas;

import jp.co.weltalin.yconnect.sso.LinearLayoutWithListener;

/** Told by the login page's layout when the screen turns: the web view lays the page out again. */
public final class RotateListener implements LinearLayoutWithListener.OnRotateListener {
    public final WebViewSession session;

    public RotateListener(WebViewSession session) {
        this.session = session;
    }

    public final void onRotate() {
        // When the session has no web view, the rotation is ignored.
        if (session.webView != null) {
            // requestLayout makes the web view measure and lay out again at the new size.
            session.webView.requestLayout();
        }
    }
}
