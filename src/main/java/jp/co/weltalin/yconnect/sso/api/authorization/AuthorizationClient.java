/*
 * Runs a silent authorization in a hidden web view and parses its redirect. authorize forwards the
 * code or error from the web client to callback. It checks callback on every call, so a caller
 * that clears it drops late results. parseAuthorizationResponse turns a redirect URI into an
 * AuthorizationResult or throws.
 */
package jp.co.weltalin.yconnect.sso.api.authorization;

import android.net.Uri;
import android.text.TextUtils;

import haas.LoginAuthorizer;
import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;

/**
 * The silent (prompt "none") authorization: holds the authorizer that its web view client reports
 * to, and reads the authorization response from the redirect to the app's scheme.
 */
public final class AuthorizationClient {
    public LoginAuthorizer authorizer;
    /** The SDK's login screen (AppLoginActivity) that the silent authorization reports to; cleared to drop late results. */
    public core.AuthorizationListener callback;

    public AuthorizationClient() {
    }

    public AuthorizationClient(core.AuthorizationListener callback) {
        this.callback = callback;
    }

    /**
     * The SDK's login screen's silent authorization (prompt "none"): the request in a hidden web
     * view; the redirect's code or error goes to the callback while it is set.
     */
    public final void authorize(androidx.fragment.app.FragmentActivity activity, String authUri) {
        core.WebLoginClient client = new core.WebLoginClient(activity);
        client.load(authUri, new core.AuthorizationListener() {
            @Override
            public void onAuthorizationCode(String code) {
                if (callback != null) {
                    callback.onAuthorizationCode(code);
                }
            }

            @Override
            public void onAuthorizationError(String errorCode) {
                if (callback != null) {
                    callback.onAuthorizationError(errorCode);
                }
            }
        });
        // GONE takes the web view out of the layout entirely, so it takes no space on the screen.
        client.webView.setVisibility(android.view.View.GONE);
    }

    /**
     * Reads code, ID token and service URL from the redirect's fragment or query; an "error"
     * parameter, or a response without code or ID token, is an AuthorizationException.
     */
    public static AuthorizationResult parseAuthorizationResponse(Uri uri, String redirectUri, String nonce) throws AuthorizationException {
        Uri params = uri;
        if (!TextUtils.isEmpty(uri.getEncodedFragment())) {
            // The hybrid flow (code id_token) answers in the fragment.
            params = Uri.parse("http://response/?" + uri.getEncodedFragment());
        }
        // An error wins over any code in the same response; error_description may be null.
        String error = params.getQueryParameter("error");
        if (!TextUtils.isEmpty(error)) {
            throw new AuthorizationException(error, params.getQueryParameter("error_description"));
        }
        String code = params.getQueryParameter("code");
        String idToken = params.getQueryParameter("id_token");
        // Both values are required: a code with no ID token, or an ID token with no code, is
        // refused as invalid_response.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(idToken)) {
            throw new AuthorizationException("invalid_response", "code or id_token is not found.");
        }
        // service_url is optional and gives null when it is absent.
        return new AuthorizationResult(code, idToken, params.getQueryParameter("service_url"));
    }
}
