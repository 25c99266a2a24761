/*
 * Clears the login manager's hint and code verifier in memory and reports success at once, on the
 * calling thread; it never calls onFailure.
 */
package haas;

import android.content.Context;

import jp.co.weltalin.yconnect.YJLoginManager;

/**
 * The logout of a device with no logged-in user: only the login flow state that the SDK keeps in
 * memory is dropped.
 */
public final class LogoutHelper {
    public static void logout(Context context, LogoutCallback callback) {
        YJLoginManager manager = YJLoginManager.getInstance();
        manager.loginHint = null;
        manager.codeVerifier = "";
        callback.onSuccess();
    }
}
