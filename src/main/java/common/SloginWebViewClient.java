/*
 * Reports the silent login page's outcome to the listener stored on the SloginClient. The
 * constructor installs that listener on the shared client, and each callback reads it afresh, so
 * code that clears it stops further reports.
 */
package common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import core.SloginListener;
import jp.co.weltalin.yconnect.sso.api.slogin.SloginClient;

/**
 * The silent login page's web view client: once the page has loaded, the login screen goes on to
 * authorization (onLoginCancelled); a page that can't be loaded is an error with the web view's
 * error code. Each reaches the client's listener only while it is set.
 */
public final class SloginWebViewClient extends WebViewClient {
    private final SloginClient client;

    public SloginWebViewClient(SloginClient client, SloginListener callback) {
        this.client = client;
        this.client.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A finished load goes on to authorization, and the listener stays set.
        SloginListener callback = this.client.callback;
        if (callback != null) {
            callback.onLoginCancelled();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        SloginListener callback = this.client.callback;
        if (callback != null) {
            // Clearing the listener before the call makes the first load error the only one
            // reported, even if the web view reports several.
            this.client.callback = null;
            callback.onSloginError(String.valueOf(errorCode));
        }
    }
}
