/*
 * Ends DeepLinkLoginActivity's login when the fallback logout screen returns, calling
 * completeLogin with both flags set to true.
 */
package haas;

import androidx.activity.result.ActivityResultCallback;

import jp.co.weltalin.yconnect.sso.deeplink.DeepLinkLoginActivity;

/** The end of the deep-link login's fallback logout (kind 2 of the R8-merged SwitchingHandler): the login completes as logged out. */
public final class ResultCallbackSwitch implements ActivityResultCallback<Object> {
    public final DeepLinkLoginActivity activity;
    public final int kind;

    public ResultCallbackSwitch(DeepLinkLoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        // The result is not read, so a cancel and a success end the login the same way.
        activity.completeLogin(null, true, true);
    }
}
