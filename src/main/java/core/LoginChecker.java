/*
 * Runs the login state check on the calling thread and hands its boolean straight to the callback,
 * which decides whether the login screen finishes or fails.
 */
package core;

import android.content.Context;

import jp.co.weltalin.yconnect.YJLoginManager;

/**
 * Checks the login state again after the silent login page failed: whether this app holds a login
 * that can still be used (an unexpired access token, or a refresh token to renew it).
 */
public final class LoginChecker {
    private final Context context;

    public LoginChecker(Context context) {
        this.context = context;
    }

    public final void check(LoginCheckCallback callback) {
        callback.onChecked(YJLoginManager.hasValidLogin(this.context));
    }
}
