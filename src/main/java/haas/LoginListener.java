/*
 * Declares three results that every implementer must handle and three menu events with empty
 * defaults, so an implementer overrides only the events it needs.
 */
package haas;

import jp.co.weltalin.yconnect.sso.LogoutTypeDetail;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/**
 * The app's listener of the login SDK's results (registered with YJLoginManager.setSsoLoginListener).
 */
public interface LoginListener {
    /**
     * Success and failure both carry the SDK's login type detail, so an implementer can tell which
     * kind of login ended in each case.
     */
    void onLoginSuccess(SSOLoginTypeDetail ssoLoginTypeDetail);

    void onLoginFailure(SSOLoginTypeDetail ssoLoginTypeDetail);

    void onLogoutSuccess(LogoutTypeDetail logoutTypeDetail);

    /** The user skipped the login page (the SDK's login screen was told "login_skiped"). */
    default void onLoginSkipped() {
    }

    /** The SDK's login menu (ShowLoginViewActivity) was shown. */
    default void onLoginViewShown() {
    }

    /** A link of the SDK's login menu was tapped. */
    default void onLoginViewAction() {
    }
}
