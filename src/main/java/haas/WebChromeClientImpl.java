/*
 * Overrides nothing, so every WebChromeClient callback keeps its default behaviour; the session is
 * only held as a reference.
 */
package haas;

import android.webkit.WebChromeClient;

/** The visible web login's chrome client (the page's dialogs and progress stay the WebView's own). */
public final class WebChromeClientImpl extends WebChromeClient {
    public final WebViewSession session;

    public WebChromeClientImpl(WebViewSession session) {
        this.session = session;
    }
}
