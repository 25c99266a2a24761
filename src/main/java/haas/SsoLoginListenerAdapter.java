package haas;

import jp.co.weltalin.yconnect.sso.IssueCookieError;
import jp.co.weltalin.yconnect.sso.LogoutTypeDetail;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/**
 * Empty implementations, so subclasses override only the callbacks they need.
 */
public class SsoLoginListenerAdapter implements SsoLoginListener {
    @Override
    public void onLoginTypeSelected(SSOLoginTypeDetail ssoLoginTypeDetail) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onIssueCookieError(IssueCookieError issueCookieError) {

    }

    public void onLoginSuccess(SSOLoginTypeDetail ssoLoginTypeDetail) {

    }

    public void onLoginFailed() {

    }

    public void onLogoutDetail(LogoutTypeDetail logoutTypeDetail) {

    }

    /**
     * A failed login is handed on to onLoginFailed, which needs no login type.
     */
    @Override
    public void onLoginFailure(SSOLoginTypeDetail ssoLoginTypeDetail) {
        onLoginFailed();
    }

    /**
     * A logout is handed on to onLogoutDetail.
     */
    @Override
    public void onLogoutSuccess(LogoutTypeDetail logoutTypeDetail) {
        onLogoutDetail(logoutTypeDetail);
    }

}
