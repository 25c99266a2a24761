package haas;

import jp.co.weltalin.yconnect.sso.IssueCookieError;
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

}
