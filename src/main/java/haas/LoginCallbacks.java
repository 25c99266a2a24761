/*
 * Callbacks for a login flow: start, token received, error, cancel and logout.
 */
package haas;

import jp.co.weltalin.yconnect.sso.YJLoginException;

public interface LoginCallbacks {
    void onLoginError(YJLoginException exception);

    void onCancel2();

    void onTokenReceived(String accessToken);

    void onLogout();

    void onAuthStart();
}
