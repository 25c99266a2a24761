/*
 * Drives a login flow shown in a WebView and hands one result to a LoginAuthorizer. Success comes
 * when a page starts with the login manager's custom URI scheme and the redirect parses; an SSL
 * error, a load error, a failed parse or the 10-second timeout is reported as an error. The
 * finished flag is the shared guard: each reporting path checks or sets it first, so the callback
 * is not reached twice. The callback is set to null after it reports.
 */
package haas;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationClient;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;

public final class AuthorizationWebViewClient extends WebViewClient {
    public static final int NONE=0;
    public LoginAuthorizer callback;
    public final YJLoginManager loginManager = YJLoginManager.getInstance();
    public boolean finished;

    /**
     * ログイン処理をWebViewClientで管理します.
     *
     * @param callback ログイン完了時に呼び出す関数
     */
    public AuthorizationWebViewClient(LoginAuthorizer callback) {
        // Reports through complete(null), so a timeout reaches the callback as an error with a
        // null code, the same as SSL and load errors; it runs on the looper of the thread that
        // built this client.
        Runnable timeout = new Runnable() {
            @Override
            public final void run() {
                AuthorizationWebViewClient client = AuthorizationWebViewClient.this;
                if (!client.finished) {
                    client.finished = true;
                    client.complete(null);
                }
            }
        };
        this.callback = callback;
        this.finished = false;

        // 10秒以内に完了しなかった場合はエラーとして終了する
        new Handler().postDelayed(timeout, 10000L);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (finished) {
            return;
        }
        complete(null);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (finished) {
            return;
        }
        complete(null);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        if (finished) {
            return;
        }
        complete(null);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        String uriScheme = loginManager.getCustomUriScheme();
        // Only the first navigation to a URL that begins with the custom scheme is handled; if the
        // scheme is null this branch never runs, and only errors or the timeout can end the flow.
        if (uriScheme != null && url.startsWith(uriScheme) && !finished) {
            finished = true;
            try {
                // The nonce held in AuthorizationUri is parsed together with the redirect URL and
                // scheme; a parse failure throws AuthorizationException, whose code is reported as
                // the error.
                final String nonce = AuthorizationUri.nonce;
                AuthorizationResult result = AuthorizationClient.parseAuthorizationResponse(Uri.parse(url), uriScheme, nonce);
                callback.onAuthorizationSuccess(result);
                // finished is already true at this point, so no later error or timeout path can
                // reach the cleared callback.
                callback = null;
            } catch (AuthorizationException e) {
                // The exception's error code is forwarded as the error.
                complete(e.error);
            }
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Loading is stopped when a fixed grant endpoint page finishes, and also on any page once
        // the flow has finished, so the WebView does not keep navigating after the result is
        // known.
        if (url.startsWith("https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/grant")) {
            view.stopLoading();
        }

        if (finished) {
            view.stopLoading();
        }
    }

    /**
     * Sets finished before calling back. Callers check finished first, except the catch in
     * onPageStarted, which runs after finished has already been set there.
     */
    public final void complete(String error) {
        finished = true;
        callback.onAuthorizationError(error);
        callback = null;
    }
}
