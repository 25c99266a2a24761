/*
 * Shows the authorization page in a web view and catches the redirect back to the app. load sets
 * the screen's layout, sets up the web view and installs RedirectClient before loading, so the
 * first redirect is already watched. RedirectClient compares each URL with the login manager's
 * custom scheme and turns a matching one into a code or an error for the listener. The public
 * webView field is set only by load and stays null before it runs.
 */
package core;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import haas.AuthorizationUri;
import haas.LocationCookies;
import haas.WebViewUserAgent;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;
import jp.co.weltalin.yconnect.sdk.R;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationClient;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;

/**
 * The interactive authorization of the SDK's login screen: the authorization page (the given URI,
 * else the running attempt's, YJLoginManager.getAuthorizationUri) in the screen's web view. The
 * redirect to the app's redirect URI ends it: its code, or its error, goes to the listener.
 */
public final class WebLoginClient {
    private final FragmentActivity activity;
    public WebView webView;

    public WebLoginClient(FragmentActivity activity) {
        this.activity = activity;
    }

    public final void load(String authUri, AuthorizationListener listener) {
        // A null or empty argument falls back to the running attempt's URI.
        String url = TextUtils.isEmpty(authUri) ? YJLoginManager.getInstance().getAuthorizationUri().toString() : authUri;
        // The layout must be set before the web view can be found by id.
        this.activity.setContentView(R.layout.appsso_webview_authorization);
        this.webView = (WebView) this.activity.findViewById(R.id.appsso_webview_authorization);
        // Cookies, JavaScript and DOM storage are turned on before the first load, so the page has
        // them from its start.
        LocationCookies.enableCookies(this.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setUserAgentString(WebViewUserAgent.buildUserAgent(this.activity));
        this.webView.setWebViewClient(new RedirectClient(listener));
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.loadUrl(url);
    }

    /** Reads the authorization response from the redirect to the app's redirect URI. */
    public static final class RedirectClient extends WebViewClient {
        private final AuthorizationListener listener;

        public RedirectClient(AuthorizationListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When no scheme is set, nothing is caught and every URL loads normally.
            String redirectUri = YJLoginManager.getInstance().customUriScheme;
            if (TextUtils.isEmpty(redirectUri) || url == null || !url.startsWith(redirectUri)) {
                return false;
            }
            try {
                // Parsing gets the URI, the scheme and the stored nonce. A failed parse reports
                // the exception's error field instead of a code.
                AuthorizationResult result = AuthorizationClient.parseAuthorizationResponse(Uri.parse(url), redirectUri, AuthorizationUri.nonce);
                this.listener.onAuthorizationCode(result.getCode());
            } catch (AuthorizationException e) {
                this.listener.onAuthorizationError(e.error);
            }
            // Returning true stops the web view from loading the redirect URI itself, whether a
            // code or an error was reported.
            return true;
        }
    }
}
