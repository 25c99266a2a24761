/*
 * Only page starts, SSL errors and main-frame load errors are handled. Every outcome goes through
 * the session, whose active flag lets the first result through and drops later ones.
 */
package haas;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationClient;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;

/**
 * The visible web login's client: the redirect to the app's scheme ends the login with the
 * authorization response; an SSL error or a failed main page ends it with an error.
 */
public final class WebViewClientImpl extends WebViewClient {
    public final WebViewSession session;

    public WebViewClientImpl(WebViewSession session) {
        this.session = session;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        String redirectUri = session.loginManager != null ? session.loginManager.getCustomUriScheme() : null;
        // Any page other than the redirect target loads normally, and so does the redirect once a
        // result has already been reported; the match is a prefix check.
        if (redirectUri == null || url == null || !url.startsWith(redirectUri) || session.active) {
            return;
        }
        // Loading is stopped so the web view does not try to open the custom-scheme address
        // itself.
        view.stopLoading();
        String nonce;
        // The nonce is read while holding the AuthorizationUri.class monitor and then passed to
        // the response check.
        synchronized (AuthorizationUri.class) {
            nonce = AuthorizationUri.nonce;
        }
        try {
            AuthorizationResult result = AuthorizationClient.parseAuthorizationResponse(Uri.parse(url), redirectUri, nonce);
            session.active = true;
            session.authorizer.onAuthorizationSuccess(result);
        } catch (AuthorizationException e) {
            session.fail(e.error);
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The load is always cancelled, never continued, so a certificate problem reports an error
        // with no code.
        handler.cancel();
        session.fail(null);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            session.fail(null);
        }
    }
}
