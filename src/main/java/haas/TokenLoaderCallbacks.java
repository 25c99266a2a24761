/*
 * onCreateLoader picks the loader by whether handler is set: the smart-login loader, or a
 * BaseLoader that calls issueToken. Both read an args bundle that falls back to an empty one, so
 * missing keys give null strings, a null detail and a zero version. onLoadFinished splits the same
 * way, routing on the "success" string for the handler and on the result's type for the
 * authorizer. onLoaderReset has nothing to release.
 */
package haas;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import core.BaseLoader;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;

/**
 * The web login's last step: a loader that trades the authorization code of the bundle ("code",
 * "id_token", "nonce") for tokens (YJLoginManager.issueToken) off the main thread, then tells the
 * authorizer's listener the access token, or the authorizer the error.
 *
 * Made with a deep-link handler, it is the deep-link login's first step instead: the deep link's
 * token and parameters go to the sign-in server's smart login (SsoLoginParams); once its session
 * cookies are stored the handler logs in with that session, else it takes the logout fallback
 * with the error page's code.
 */
public final class TokenLoaderCallbacks implements LoaderManager.LoaderCallbacks<Object> {
    public Context context;
    /**
     * Receives the token or error of the issueToken load; when it is null, that result is dropped.
     */
    public LoginAuthorizer authorizer;

    /**
     * Set by the two-argument constructor; when non-null it selects the smart-login loader and the
     * deep-link handling of its result.
     */
    public DeepLinkLoginHandler handler;

    public TokenLoaderCallbacks() {
    }

    public TokenLoaderCallbacks(Context context, DeepLinkLoginHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        final Bundle params = args != null ? args : new Bundle();
        if (handler != null) {
            AsyncTaskLoader<Object> sloginLoader = new AsyncTaskLoader<Object>(context) {
                /**
                 * The smart login (the steps of the SDK's SsoLoginTask): "success" once the
                 * server's cookies are stored, else the error page's code (null when the request
                 * failed or no cookie came back).
                 */
                @Override
                public Object loadInBackground() {
                    SsoLoginParams request = new SsoLoginParams(params.getString("idToken"), params.getString("snonce"),
                            params.getString("loginType"), params.getString("redirectUri"), params.getString("clientId"),
                            params.getString("sdk"), (SSOLoginTypeDetail) params.getSerializable("loginTypeDetail"),
                            params.getInt("version"));
                    String location = null;
                    try {
                        location = request.getRedirectLocation();
                    } catch (IOException e) {
                        // a failed request leaves the location null, an error below
                    }
                    // An error page's address ends the load with its code, which onLoadFinished
                    // passes to onFallbackLogin; stored cookies are left untouched.
                    if (SsoLoginParams.isErrorUrl(location)) {
                        return SsoLoginParams.extractCode(location);
                    }
                    List<String> cookies;
                    try {
                        // The cookies already stored are handed in with location; the list it
                        // returns is what setCookies stores.
                        cookies = SsoLoginParams.followRedirects(location, LocationCookies.readCookie(getContext()));
                    } catch (IOException e) {
                        return null;
                    }
                    // A null or empty cookie list counts as failure: the null result sends
                    // onLoadFinished to onFallbackLogin with a null code.
                    if (cookies == null || cookies.isEmpty()) {
                        return null;
                    }
                    LocationCookies.setCookies(getContext(), cookies);
                    return "success";
                }

                @Override
                protected void onStartLoading() {
                    // forceLoad runs loadInBackground whenever loading starts; nothing here keeps
                    // an earlier result to deliver instead.
                    forceLoad();
                }
            };
            return sloginLoader;
        }
        AsyncTaskLoader<Object> loader = new BaseLoader(context) {
            @Override
            public Object loadInBackground() {
                try {
                    // issueToken's return value becomes the loader's data; onLoadFinished takes a
                    // String as the access token.
                    return YJLoginManager.getInstance().issueToken(getContext(), params.getString("code"),
                            params.getString("id_token"), params.getString("nonce"));
                } catch (RefreshTokenException e) {
                    // The exception is returned, not thrown, so it reaches the main thread as data
                    // and its error goes to onAuthorizationError.
                    return e;
                }
            }
        };
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        DeepLinkLoginHandler handler = this.handler;
        if (handler != null) {
            // The web login that follows starts its own token loader under the same id with
            // initLoader, which would be handed this finished loader's result: it goes first.
            if (handler instanceof FragmentActivity) {
                LoaderManager.getInstance((FragmentActivity) handler).destroyLoader(loader.getId());
            }
            // Anything else, an error page's code or null, takes the fallback path.
            if ("success".equals(data)) {
                handler.fetchSharedDataAndLogin();
            } else {
                handler.onFallbackLogin((String) data);
            }
            return;
        }
        LoginAuthorizer authorizer = this.authorizer;
        if (authorizer == null) {
            return;
        }
        // A String is the token; anything else, a null result included, is reported as an error,
        // whose value is null unless the data is a RefreshTokenException.
        if (data instanceof String) {
            if (authorizer.listener != null) {
                authorizer.listener.onTokenReceived((String) data);
            }
        } else {
            authorizer.onAuthorizationError(data instanceof RefreshTokenException ? ((RefreshTokenException) data).error : null);
        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }
}
