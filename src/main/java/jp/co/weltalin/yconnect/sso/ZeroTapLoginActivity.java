/*
 * Turns a login shared by another app into this app's current account and refreshes it on a worker
 * thread. The user id comes from the stored ID token, and the refresh token is saved with an
 * access token that is already expired. If the refresh fails, the saved account is removed again.
 * Every path that gets past the already-logged-in check reports once and then finishes.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import haas.AccountSecretStore;
import haas.AuthToken;
import haas.IdToken;
import haas.LoginEventNotifier;
import haas.LoginListener;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;

/**
 * Zero-tap login, a screen with no view: when no one is logged in here but another of the
 * maker's apps shared its login (the ID token and refresh token that SharedDataService stored),
 * this app logs the same user in with no tap: it takes the shared refresh token as the user's own
 * and asks the sign-in server for an access token. The result goes to the app's listener
 * (YJLoginManager.setSsoLoginListener) as ZERO_TAP_LOGIN, then the screen closes.
 */
public class ZeroTapLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance starts nothing, so the refresh runs at most once per launch.
        if (savedInstanceState != null) {
            return;
        }
        final Context context = getApplicationContext();
        // If someone is already logged in, the screen closes without any report and leaves the
        // current account untouched.
        if (YJLoginManager.isLoggedIn(context)) {
            finish();
            return;
        }
        AccountSecretStore store = AccountSecretStore.getInstance();
        String idToken = store.getIdTokenString(context);
        String refreshToken = store.getRefreshTokenString(context);
        String yid = null;
        if (!TextUtils.isEmpty(idToken)) {
            try {
                yid = new IdToken(idToken).yid;
            } catch (IdTokenException e) {
                // An ID token that does not parse counts as having no user id.
                yid = null;
            }
        }
        // Without both a user id and a refresh token there is nothing to log in with, so failure
        // is reported at once.
        if (TextUtils.isEmpty(yid) || TextUtils.isEmpty(refreshToken)) {
            report(false);
            finish();
            return;
        }
        final String userId = yid;
        // Locking the shared store keeps the three writes together for any other code that locks
        // the same instance.
        synchronized (store) {
            // Expired at once, so the refresh below issues this app's own access token.
            store.saveTokens(context, userId, new AuthToken(0L, "", refreshToken));
            store.saveIdTokenString(context, idToken);
            store.saveCurrentUserId(context, userId);
        }
        // report and finish must run on the main thread, so the worker posts back through this
        // handler.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    YJLoginManager.getInstance().refreshAccessToken(context);
                    success = true;
                } catch (RefreshTokenException e) {
                    // Undoes the saves made above, so a refused refresh token does not leave them
                    // behind.
                    success = false;
                    AccountSecretStore store = AccountSecretStore.getInstance();
                    synchronized (store) {
                        store.clearAccountFields(context, userId);
                        store.removeAccount(context, userId);
                    }
                }
                final boolean result = success;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        report(result);
                        finish();
                    }
                });
            }
        }, "ZeroTapLogin").start();
    }

    /**
     * Emits the event map first and then calls the listener; with no notifier set, neither
     * happens.
     */
    private void report(boolean success) {
        LoginEventNotifier notification = YJLoginManager.getInstance().getNotification();
        if (notification == null) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("event", success ? "onLoginSuccess" : "onLoginFailure");
        event.put("login_type_detail", SSOLoginTypeDetail.ZERO_TAP_LOGIN);
        notification.emit(event);
        LoginListener listener = notification.listener;
        if (listener != null) {
            if (success) {
                listener.onLoginSuccess(SSOLoginTypeDetail.ZERO_TAP_LOGIN);
            } else {
                listener.onLoginFailure(SSOLoginTypeDetail.ZERO_TAP_LOGIN);
            }
        }
    }
}
