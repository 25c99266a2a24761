/*
 * Names each login flow and ties it to a fixed code string; activities return one from
 * getLoginTypeDetail and pass one to LoginAuthorizer.
 */
package jp.co.weltalin.yconnect.sso;

public enum SSOLoginTypeDetail
{
    ZERO_TAP_LOGIN("app_zerotap"),
    REQUEST_LOGIN("app_onetap"),
    PROMOTION_LOGIN("app_promotion"),
    DEEP_LINK_LOGIN("app_deeplink"),
    REFRESH_TOKEN_LOGIN("app_login_refresh_token"),
    CHROME_ZERO_TAP_LOGIN("app_chrome_zerotap"),
    YCONNECT_LOGIN("webview_yconnect"),
    LOGIN_ANOTHER_ACCOUNT("app_login_another_account"),
    UPDATE_ZERO_TAP_LOGIN("app_update_zerotap"),
    BROWSER_LOGIN_SYNC("app_browsersync"),
    SWITCH_ACCOUNT("app_sync_zerotap"),
    FIDO("app_fido"),
    DELETE_ID("delete_id");

    /**
     * Set once per constant; each constant has a distinct code.
     */
    public final String code;
    private SSOLoginTypeDetail(String code) {
        this.code = code;
    }
}
