/*
 * Turns the login check's boolean into the login screen's next step: true finishes the login
 * through finishLogin, and false goes to onLoginFailed. The callback keeps no state of its own.
 */
package core;

import jp.co.weltalin.yconnect.sso.AppLoginActivity;

/**
 * The SDK's login screen after the login check: a usable login ends the screen, none goes on as
 * a failed login.
 */
public final class LoginCheckCallback {
    private final AppLoginActivity activity;

    public LoginCheckCallback(AppLoginActivity activity) {
        this.activity = activity;
    }

    public final void onChecked(boolean loggedIn) {
        if (loggedIn) {
            AppLoginActivity.finishLogin(this.activity);
        } else {
            AppLoginActivity.onLoginFailed(this.activity);
        }
    }
}
