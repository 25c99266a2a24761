/*
 * A plain mutable holder whose fields are assigned from outside and read by its clients. Both fail
 * and the success path in WebViewClientImpl set active, so whichever comes first wins.
 */
package haas;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.LinearLayoutWithListener;

/**
 * One visible web login that LoginAuthorizer opens: the login page's web view in its expandable
 * layout; its clients report the result to the authorizer.
 */
public final class WebViewSession {
    public WebViewSessionState state;
    public FragmentActivity activity;
    public LoginAuthorizer authorizer;
    public YJLoginManager loginManager;
    /** Set once the login page reported a result, so only the first one is handed on. */
    public boolean active;
    public WebView webView;
    public LinearLayoutWithListener expandableLayout;

    /** Ends the login with an error (null when there is no error code). */
    public final void fail(String error) {
        if (this.active) {
            return;
        }
        // Active is set before the authorizer is called, so a failure reported from inside that
        // call is dropped.
        this.active = true;
        // Read into a local so that the null check and the call use the same reference.
        LoginAuthorizer authorizer = this.authorizer;
        if (authorizer != null) {
            authorizer.onAuthorizationError(error);
        }
    }
}
