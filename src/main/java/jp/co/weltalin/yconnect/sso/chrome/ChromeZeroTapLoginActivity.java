/*
 * Finishes a browser-based zero-tap login when its redirect returns to the app. onCreate reads the
 * redirect URI from the intent's data, parses it with the custom URI scheme and the stored nonce,
 * and passes the result to a LoginAuthorizer that reports back to this activity. When there is no
 * data, or the parser rejects the response, the login ends at once through completeLogin with a
 * null first argument. Later errors from the authorizer end the same way, while logout passes true
 * as the third flag.
 */
package jp.co.weltalin.yconnect.sso.chrome;

import android.net.Uri;
import android.os.Bundle;

import haas.AuthorizationUri;
import haas.LoginAuthorizer;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;
import jp.co.weltalin.yconnect.sso.LoginBaseActivity;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.YJLoginException;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationClient;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;

public class ChromeZeroTapLoginActivity extends LoginBaseActivity {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate runs, so the flag is already false while the base class
        // creates the activity.
        showConfirmation = false;

        super.onCreate(savedInstanceState);
        // No data string means the browser returned without a response to parse, so there is
        // nothing to authorize.
        if (null == getIntent().getDataString()) {
            // 認可が失敗している場合
            completeLogin(null, true, false);
            return;
        }

        Uri uri = Uri.parse(getIntent().getDataString());
        // The nonce of the authorization URI that sso.ChromeZeroTapLoginActivity opened in the
        // Custom Tab, so the response is checked against the value stored before the browser was
        // opened.
        String nonce = AuthorizationUri.nonce;
        YJLoginManager loginManager = YJLoginManager.getInstance();
        try {
            // A response the parser rejects raises AuthorizationException, and the catch below
            // ends the login.
            AuthorizationResult authorizationResult = AuthorizationClient.parseAuthorizationResponse(uri, loginManager.getCustomUriScheme(), nonce);
            // This activity is passed as both of the first two arguments, together with the string
            // "none" and the zero-tap login type.
            LoginAuthorizer loginAuthorizer = new LoginAuthorizer(
                    this,
                    this,
                    "none",
                    SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN
            );
            loginAuthorizer.onAuthorizationSuccess(authorizationResult);
        } catch (AuthorizationException e) {
            // 認可失敗の場合
            String errorDescription = e.getMessage();
            completeLogin(null, true, false);
        }
    }


    /**
     *
     * @param error 発生したエラーの詳細
     */
    @Override
    public final void onLoginError(YJLoginException error) {
        // Every login error ends the same way as a failed authorization, with no retry.
        completeLogin(null, true, false);
        return;
    }

    /**
     *
     * ログイン種別を取得する
     *
     * @return ログイン種別
     */
    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN;
    }

    /**
     * Unlike the failure paths, which pass false as the third flag, logout completes with true.
     */
    @Override
    public final void onLogout() {
        // Ends the login as the Custom Tab half (sso.ChromeZeroTapLoginActivity) does.
        completeLogin(null, true, true);
    }
}
