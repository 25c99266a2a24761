/*
 * Extends LoginListener with callbacks for the chosen login type, logout and cookie errors, plus
 * cookie success. Only the cookie-success callback has a default body, so implementers may leave
 * it out.
 */
package haas;

import jp.co.weltalin.yconnect.sso.IssueCookieError;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/**
 * The login SDK's listener with the SDK's further events; SsoLoginListenerAdapter gives every
 * callback an empty body.
 */
public interface SsoLoginListener extends LoginListener {
    void onLoginTypeSelected(SSOLoginTypeDetail ssoLoginTypeDetail);

    void onLogout();

    void onIssueCookieError(IssueCookieError issueCookieError);

    /** The app's login cookies were issued to the web views (IssueCookieActivity). */
    default void onIssueCookieSuccess() {
    }
}
