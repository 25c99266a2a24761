/*
 * Closes the login screen when handing the new login to the other apps has finished; onFinished
 * only calls finishLogin.
 */
package core;

import haas.ConnectionCallback;
import jp.co.weltalin.yconnect.sso.AppLoginActivity;

/** Ends the SDK's login screen once the new login was handed to the maker's other apps. */
public final class SharedDataSaveCallback implements ConnectionCallback {
    private final AppLoginActivity activity;

    public SharedDataSaveCallback(AppLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        AppLoginActivity.finishLogin(this.activity);
    }
}
