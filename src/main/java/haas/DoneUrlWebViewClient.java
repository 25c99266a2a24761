/*
 * WebViewClient that watches navigations for a fixed done-page URL prefix and reports the outcome
 * to a DoneCallback. Either outcome first cancels the pending timeout task on the shared Handler.
 * The done flag in the shared DonePageLoader.State makes the success report fire at most once
 * across page starts and URL overrides. Error callbacks carry no such flag, so each error event
 * reaches onError.
 */
package haas;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class DoneUrlWebViewClient extends WebViewClient {
    public final DoneCallback callback;
    public final Handler handler;
    public final DonePageLoader.State state;
    public final TimeoutTask timeoutTask;

    public DoneUrlWebViewClient(DonePageLoader.State state, Handler handler, TimeoutTask timeoutTask, DoneCallback callback) {
        this.state = state;
        this.handler = handler;
        this.timeoutTask = timeoutTask;
        this.callback = callback;
    }

    // Reports completion once, when the done page is reached
    private void checkDoneUrl(String str) {
        if (!str.startsWith("https://portal.example/done")) {
            return;
        }
        // Both onPageStarted and shouldOverrideUrlLoading can see the same done URL, and the
        // shared flag makes the second sighting a no-op.
        if (this.state.done) {
            return;
        }
        // The timeout is removed before success is reported, so the timeout task cannot run after
        // completion.
        this.handler.removeCallbacks(this.timeoutTask);
        this.state.done = true;
        this.callback.onDone();
        LocationCookies.flushCookies();
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        checkDoneUrl(str);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        checkDoneUrl(str);
        // Navigation is not blocked here; the decision goes to the base class, which by default
        // lets the WebView load the URL.
        return super.shouldOverrideUrlLoading(webView, str);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Failures of subresources such as images are ignored, and only a main-frame failure ends
        // the flow with onError.
        if (!webResourceRequest.isForMainFrame()) {
            return;
        }
        this.handler.removeCallbacks(this.timeoutTask);
        this.callback.onError();
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        this.handler.removeCallbacks(this.timeoutTask);
        this.callback.onError();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // The request-based overload converts to a string and reuses the string overload, so both
        // routes run the same done check.
        return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        // The older overload gets no frame information, so every error it receives is reported.
        this.handler.removeCallbacks(this.timeoutTask);
        this.callback.onError();
    }
}
