/*
 * Runs an authorization login in a web view hosted by a FragmentActivity and reports the outcome
 * to a LoginCallbacks listener. authorize first makes sure the login manager singleton has a
 * shared nonce, loading shared data asynchronously if needed, then builds the authorization URI
 * and calls launchWebView. With prompt "none" the URI loads in a hidden web view driven by an
 * AuthorizationClient; any other prompt uses a visible WebViewSession. Both paths hand this object
 * to their web view clients. onAuthorizationSuccess starts a loader with the code, id token and
 * nonce, while onAuthorizationError notifies the listener and clears the listener and activity.
 */
package haas;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import java.util.EventListener;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.R;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sso.LinearLayoutWithListener;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.YJLoginException;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationClient;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;

public final class LoginAuthorizer implements EventListener {
    /**
     * Application context, used for the shared-data fetch and the token loader; unlike activity,
     * it is never cleared.
     */
    public final Context appContext;
    public AuthorizationClient authorizationClient;
    public AuthorizationResult authorizationResult;
    public LoginCallbacks listener;
    public final SSOLoginTypeDetail loginTypeDetail;
    public final String prompt;
    /**
     * onAuthorizationError sets this to null. launchWebView dereferences it directly, so it must
     * be set before that runs.
     */
    public FragmentActivity activity;
    public String nonce;
    public WebViewSession webSession;

    public LoginAuthorizer(FragmentActivity fragmentActivity, LoginCallbacks loginListener, String str, SSOLoginTypeDetail sSOLoginTypeDetail) {
        this.activity = fragmentActivity;
        this.appContext = fragmentActivity.getApplicationContext();
        this.listener = loginListener;
        this.prompt = str;
        this.loginTypeDetail = sSOLoginTypeDetail;
    }

    public final void authorize() {
        // When the singleton has no shared nonce yet, SharedDataFetcher loads shared data first,
        // and the URI is built only in its callback. A non-empty sharedNonce from that data is
        // stored on the singleton. The URI is still built and loaded when the data is null or has
        // no nonce.
        if (TextUtils.isEmpty(YJLoginManager.getInstance().snonce)) {
            new SharedDataFetcher(this.appContext).start(new ConfigCallback() {
                @Override
                public final void onSharedDataLoaded(SharedData sharedData) {
                    if (sharedData != null && !TextUtils.isEmpty(sharedData.sharedNonce)) {
                        YJLoginManager.getInstance().snonce = sharedData.sharedNonce;
                    }
                    LoginAuthorizer loginAuthorizer = LoginAuthorizer.this;
                    loginAuthorizer.launchWebView(AuthorizationUri.buildAuthorizationUri(loginAuthorizer.prompt, loginAuthorizer.loginTypeDetail, loginAuthorizer.nonce));
                }
            }, 0);
        } else {
            // When a shared nonce is already present, the URI is built and loaded immediately.
            launchWebView(AuthorizationUri.buildAuthorizationUri(this.prompt, this.loginTypeDetail, this.nonce));
        }
    }

    public final void launchWebView(Uri uri) {
        // prompt "none" authorizes silently in a hidden web view
        if ("none".equals(this.prompt)) {
            // The client and this authorizer are linked, and the web view client is built from the
            // client's authorizer. Both result methods later unlink it by setting its authorizer
            // to null.
            AuthorizationClient authorizationClient = new AuthorizationClient();
            authorizationClient.authorizer = this;
            this.authorizationClient = authorizationClient;
            FragmentActivity fragmentActivity = this.activity;
            fragmentActivity.setContentView(R.layout.appsso_webview_authorization);
            AuthorizationWebViewClient authorizationWebViewClient = new AuthorizationWebViewClient(authorizationClient.authorizer);
            WebView webView = (WebView) fragmentActivity.findViewById(R.id.appsso_webview_authorization);
            // If the inflated layout has no web view, the attempt ends as an error with a null
            // message and nothing is loaded.
            if (webView == null) {
                authorizationClient.authorizer.onAuthorizationError(null);
                return;
            }
            webView.setWebViewClient(authorizationWebViewClient);
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setJavaScriptEnabled(true);
            // The cache is cleared, JavaScript is enabled and the user agent is built from the
            // activity, all before the URL is loaded.
            webView.clearCache(true);
            webView.getSettings().setUserAgentString(WebViewUserAgent.buildUserAgent(fragmentActivity));
            // The silent flow never shows the page.
            webView.setVisibility(View.GONE);
            webView.loadUrl(uri.toString());
            return;
        }
        // In the visible flow, the listener's onCancel2 runs before the session is built.
        LoginCallbacks loginListener = this.listener;
        if (loginListener != null) {
            loginListener.onCancel2();
        }
        FragmentActivity fragmentActivity2 = this.activity;
        // The session and its state both refer to the activity. The session also holds this
        // authorizer and the login manager singleton, and active starts false.
        WebViewSession webViewSession = new WebViewSession();
        WebViewSessionState state = webViewSession.state = new WebViewSessionState();
        webViewSession.activity = fragmentActivity2;
        state.activity = fragmentActivity2;
        this.webSession = webViewSession;
        webViewSession.authorizer = this;
        fragmentActivity2.setContentView(R.layout.appsso_webview_authorization);
        webViewSession.loginManager = YJLoginManager.getInstance();
        webViewSession.active = false;
        uri.toString();
        WebView webView2 = (WebView) webViewSession.activity.findViewById(R.id.appsso_webview_authorization);
        webViewSession.webView = webView2;
        // If either the web view or the expandable layout is missing from the layout, the
        // session's fail is called with null and no URL is loaded.
        if (webView2 == null) {
            webViewSession.fail(null);
            return;
        }
        LocationCookies.enableCookies(webView2);
        LinearLayoutWithListener linearLayoutWithListener = (LinearLayoutWithListener) webViewSession.activity.findViewById(R.id.appsso_expandable_layout);
        webViewSession.expandableLayout = linearLayoutWithListener;
        if (linearLayoutWithListener == null) {
            webViewSession.fail(null);
            return;
        }
        linearLayoutWithListener.setRotateListener(new RotateListener(webViewSession));
        LocationCookies.enableCookies(webViewSession.webView);
        webViewSession.webView.resumeTimers();
        webViewSession.webView.requestFocus(View.FOCUS_DOWN);
        webViewSession.webView.getSettings().setUseWideViewPort(false);
        webViewSession.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewSession.webView.getSettings().setBuiltInZoomControls(false);
        webViewSession.webView.getSettings().setSaveFormData(false);
        webViewSession.webView.getSettings().setDomStorageEnabled(true);
        webViewSession.webView.setWebViewClient(new WebViewClientImpl(webViewSession));
        webViewSession.webView.setWebChromeClient(new WebChromeClientImpl(webViewSession));
        webViewSession.webView.getSettings().setUserAgentString(WebViewUserAgent.buildUserAgent(webViewSession.activity));
        webViewSession.webView.getSettings().setJavaScriptEnabled(true);
        webViewSession.webView.clearCache(true);
        webViewSession.webView.requestFocus(View.FOCUS_DOWN);
        webViewSession.webView.getSettings().setUseWideViewPort(false);
        // Every setting and both clients are applied before loadUrl, so the first page load
        // already uses them.
        webViewSession.webView.loadUrl(uri.toString());
    }

    public final void onAuthorizationError(String str) {
        // The client is detached first, so it no longer refers to this object.
        AuthorizationClient authorizationClient = this.authorizationClient;
        if (authorizationClient != null) {
            authorizationClient.authorizer = null;
        }
        YJLoginException yJLoginException = new YJLoginException(str, "failed to authorization.");
        LoginCallbacks loginListener = this.listener;
        if (loginListener != null) {
            loginListener.onLoginError(yJLoginException);
        }
        // The listener and activity are cleared only after notifying, so a second error call
        // notifies no one.
        this.listener = null;
        this.activity = null;
    }

    public final void onAuthorizationSuccess(AuthorizationResult authorizationResult) {
        AuthorizationClient authorizationClient = this.authorizationClient;
        if (authorizationClient != null) {
            authorizationClient.authorizer = null;
        }
        // onAuthStart is called only for the visible flow. The silent "none" flow goes straight to
        // token loading.
        if (!"none".equals(this.prompt)) {
            LoginCallbacks loginListener = this.listener;
            if (loginListener != null) {
                loginListener.onAuthStart();
            }
        }
        this.authorizationResult = authorizationResult;
        Bundle bundle = new Bundle();
        String str;
        // The nonce in the bundle comes from AuthorizationUri's static field, read under that
        // class's lock, not from this.nonce.
        synchronized (AuthorizationUri.class) {
            str = AuthorizationUri.nonce;
        }
        bundle.putString("nonce", str);
        bundle.putString("code", this.authorizationResult.getCode());
        bundle.putString("id_token", this.authorizationResult.getIdToken());
        TokenLoaderCallbacks tokenLoaderCallbacks = new TokenLoaderCallbacks();
        tokenLoaderCallbacks.context = this.appContext;
        tokenLoaderCallbacks.authorizer = this;
        // Starts loader id 0 with the nonce, code and id_token bundle. TokenLoaderCallbacks gets
        // the application context and this authorizer, and the activity is passed to LoaderHelper
        // here.
        LoaderHelper.getInstance(this.activity).initLoader(0, bundle, tokenLoaderCallbacks);
    }
}
