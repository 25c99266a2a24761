/*
 * Loader callbacks for the login flow: createLoader builds a TokenLoader from the bundle, and
 * onResult handles the loaded AuthToken. On success it takes the user id from the authorization
 * result's id token, clears that user's stored data and saves the new tokens. It then marks the
 * user current and logged in, removes three login-prompt preferences, notifies the listener and
 * sends shared data. Every path clears the authorizer's listener and session.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sso.YJLoginException;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;

public final class YJLoginCallback implements TaskLoaderHost.Callbacks<AuthToken> {
    public Context context;
    public LoginAuthorizer loginAuthorizer;

    @Override
    public final void onResult(AuthToken authToken) {
        final AuthToken authToken2 = authToken;
        LoginAuthorizer loginAuthorizer = this.loginAuthorizer;
        // A null token means loading failed, so the listener gets a get_token_error and the
        // authorizer state is reset.
        if (authToken2 == null) {
            YJLoginException exception = new YJLoginException("get_token_error", "failed to get token.");
            LoginResultListener listener = loginAuthorizer.listener;
            if (listener != null) {
                listener.onError(exception);
            }
            loginAuthorizer.listener = null;
            loginAuthorizer.session = null;
            return;
        }
        AccountSecretStore manager = AccountSecretStore.getInstance();
        String idTokenStr = loginAuthorizer.authorizationResult.b;
        String str;
        // An id token that cannot be parsed is reported as save_token_error before anything has
        // been saved.
        try {
            str = new IdToken(idTokenStr).yid;
        } catch (IdTokenException e) {
            e.getMessage();
            YJLoginException exception = new YJLoginException("save_token_error", "failed to save token");
            LoginResultListener listener = loginAuthorizer.listener;
            if (listener != null) {
                listener.onError(exception);
            }
            loginAuthorizer.listener = null;
            loginAuthorizer.session = null;
            return;
        }
        Context context = loginAuthorizer.context;
        AccountSecretStore store = AccountSecretStore.getInstance();
        // Every store for this user id is cleared before the new tokens are saved.
        store.clearUserData(context, str);
        // The per-user store is cleared under the store's lock, and only for a non-empty id.
        synchronized (store) {
            if (!TextUtils.isEmpty(str)) {
                store.userStore(context, str).clear();
            }
        }
        store.clearUserSession(context, str);
        store.clearUserSettings(context, str);
        manager.saveToken(context, str, authToken2);
        manager.saveIdToken(context, str, idTokenStr);
        // An empty user id still gets its tokens saved but sets no current or logged-in user.
        if (!TextUtils.isEmpty(str)) {
            manager.setCurrentUser(context, str);
            manager.addLoggedInUser(context, str);
        }
        LoginPrefs loginPrefs = new LoginPrefs(context);
        // Each removal uses its own editor, and apply writes it asynchronously.
        SharedPreferences.Editor editor = loginPrefs.prefs.edit();
        editor.remove("last_logout_time");
        editor.apply();
        SharedPreferences.Editor editor2 = loginPrefs.prefs.edit();
        editor2.remove("login_promotion_dialog_display_time");
        editor2.apply();
        SharedPreferences.Editor editor3 = loginPrefs.prefs.edit();
        editor3.remove("num_of_launched_app_with_no_credentials");
        editor3.apply();
        LoginResultListener listener = loginAuthorizer.listener;
        if (listener != null) {
            // When the authorization result carries a non-null c value, it is passed to onSuccess;
            // otherwise the no-argument overload is called.
            AuthorizationResult authResult = loginAuthorizer.authorizationResult;
            if (authResult != null) {
                String url = authResult.c;
                if (url != null) {
                    listener.onSuccess(url);
                } else {
                    listener.onSuccess();
                }
            } else {
                listener.onSuccess();
            }
        }
        // The shared data carries the manager's snonce, the id token and the FIDO log list as a
        // string, or an empty string when no list is stored.
        SharedData build = new SharedData("", YJLoginManager.getInstance().snonce, loginAuthorizer.authorizationResult.b,
                AccountSecretStore.getInstance().loadFidoLogList(context) == null ? "" : AccountSecretStore.getInstance().loadFidoLogList(context).toString());
        new SharedDataSender(context).send(build, new AppUtils());
        loginAuthorizer.session = null;
        loginAuthorizer.listener = null;
    }

    @Override
    public final TaskLoader createLoader(Bundle bundle) {
        Bundle bundle2 = bundle;
        // A key missing from the bundle reaches TokenLoader as null.
        return new TokenLoader(this.context, bundle2.getString("nonce"), bundle2.getString("id_token"), bundle2.getString("code"));
    }
}
