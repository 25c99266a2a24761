/*
 * Runs account signup in a web view and reports the result through LoginBaseActivity's
 * completeLogin. onCreate makes sure YJLoginManager has a login hint, fetching shared data when
 * the hint is empty. It then builds a LoginAuthorizer for REQUEST_LOGIN and launches the signup
 * URI. Back steps through the web view's history before falling back to the default handling, and
 * both errors and logout end the screen with no token.
 */
package jp.co.weltalin.yconnect.sso;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import haas.AuthorizationUri;
import haas.ConfigCallback;
import haas.LoginAuthorizer;
import haas.SharedDataFetcher;
import haas.WebViewSession;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.SharedData;

public class RegisterNewAccountActivity extends LoginBaseActivity
{
    /**
     * Copies scheme, authority and path from the fixed signup address and adds four query
     * parameters: .last holds the REQUEST_LOGIN authorization URI as the page to continue to, and
     * ckey holds the client id. Uri.Builder percent-encodes each value, so the nested URI survives
     * as a single parameter.
     */
    public static Uri buildSignupUri() {
        String lastUrl = AuthorizationUri.buildAuthorizationUri("", SSOLoginTypeDetail.REQUEST_LOGIN).toString();
        Uri.Builder builder = new Uri.Builder();
        Uri signupUri = Uri.parse("https://account.edit.weltalin.co.jp/signup");
        builder.scheme(signupUri.getScheme());
        builder.authority(signupUri.getAuthority());
        builder.path(signupUri.getPath());
        builder.appendQueryParameter(".src", "yconnectv2");
        builder.appendQueryParameter(".last", lastUrl);
        builder.appendQueryParameter(".display", "inapp");
        builder.appendQueryParameter("ckey", YJLoginManager.getInstance().getClientId());
        return builder.build();
    }

    /**
     * Null until onCreate creates it; on the fetch path that happens only after the shared data
     * arrives, which is why onKeyUp checks it.
     */
    public LoginAuthorizer loginHelper;

    @Override
    public final void onLoginError(YJLoginException e) {
        // Differs from onLogout only in completeLogin's third argument.
        completeLogin(null, true, false);
    }

    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.REQUEST_LOGIN;
    }

    @Override
    public final void onLogout() {
        completeLogin(null, true, true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (TextUtils.isEmpty(YJLoginManager.getInstance().loginHint)) {
            new SharedDataFetcher(getApplicationContext()).start(new ConfigCallback() {
                @Override
                public final void onSharedDataLoaded(SharedData sharedData) {
                    // A missing or empty shared nonce leaves the hint empty, and signup still
                    // launches.
                    if (!(sharedData == null || TextUtils.isEmpty(sharedData.sharedNonce))) {
                        YJLoginManager.getInstance().loginHint = sharedData.sharedNonce;
                    }
                    RegisterNewAccountActivity registerNewAccountActivity = RegisterNewAccountActivity.this;
                    registerNewAccountActivity.loginHelper = new LoginAuthorizer(registerNewAccountActivity, registerNewAccountActivity, "", SSOLoginTypeDetail.REQUEST_LOGIN);
                    RegisterNewAccountActivity.this.loginHelper.launchWebView(RegisterNewAccountActivity.buildSignupUri());
                }
            }, 0);
            return;
        }
        this.loginHelper = new LoginAuthorizer(this, this, "", SSOLoginTypeDetail.REQUEST_LOGIN);
        this.loginHelper.launchWebView(buildSignupUri());
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        LoginAuthorizer loginAuthorizer = this.loginHelper;
        if (loginAuthorizer != null) {
            WebViewSession webViewSession = loginAuthorizer.webSession;
            WebView webView = webViewSession != null ? webViewSession.webView : null;
            // Back with history steps the signup page back and consumes the event; every other
            // case goes to the superclass.
            if (!(webView == null || keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack())) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyUp(keyCode, keyEvent);
    }
}
