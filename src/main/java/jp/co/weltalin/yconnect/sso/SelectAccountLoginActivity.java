/*
 * Lets the user log in with a different account. onPostCreate builds a LoginAuthorizer with
 * select_account and LOGIN_ANOTHER_ACCOUNT and starts authorization. The callbacks end the screen
 * through completeLogin.
 */
package jp.co.weltalin.yconnect.sso;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import haas.LoginAuthorizer;
import haas.WebViewSession;

public class SelectAccountLoginActivity extends LoginBaseActivity
{
    public LoginAuthorizer loginHelper;

    @Override
    public final void onLoginError(YJLoginException e) {
        // Errors finish with no token and false as the third argument, where the token and logout
        // paths pass true.
        completeLogin(null, true, false);
    }

    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.LOGIN_ANOTHER_ACCOUNT;
    }

    @Override
    public final void onTokenReceived(String token) {
        // RESULT_OK is reported to the caller before the token is handed over.
        setResult(RESULT_OK);
        completeLogin(token, true, true);
    }

    @Override
    public final void onLogout() {
        completeLogin(null, true, true);
    }


    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // loginHelper is set in onPostCreate, so this handler needs that to have run first; Back
        // with history steps back inside the page.
        WebViewSession webSession = this.loginHelper.webSession;
        WebView webView = webSession != null ? webSession.webView : null;
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        this.loginHelper = new LoginAuthorizer(this, this, "select_account", SSOLoginTypeDetail.LOGIN_ANOTHER_ACCOUNT);
        // The EXTRA_SERVICE_URL extra, null when absent, is stored as the authorizer's nonce
        // before authorize runs.
        this.loginHelper.nonce = getIntent().getStringExtra("jp.co.weltalin.yconnect.EXTRA_SERVICE_URL");
        this.loginHelper.authorize();
    }
}
