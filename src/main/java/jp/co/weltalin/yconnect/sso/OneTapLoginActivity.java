/*
 * Performs a login requested by another app. When the launching intent carries both the token and
 * snonce extras, the activity stores the snonce as YJLoginManager's loginHint and has
 * SharedTokenVerifier check both. It then starts LoginAuthorizer with prompt none on success, or
 * with an empty prompt on failure. Missing extras go straight to the empty-prompt flow. The
 * authorizer's WebView drives back-key navigation and is torn down in onDestroy.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import haas.LoginAuthorizer;
import haas.SharedTokenVerifier;
import haas.SharedTokenVerifierListener;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.R;

public class OneTapLoginActivity extends LoginBaseActivity implements SharedTokenVerifierListener {

    @NonNull
    @Override
    public SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.REQUEST_LOGIN;
    }

    @Override
    public final void onVerified() {
        startLogin("none");
    }

    @Override
    public final void onVerifyFailed(final String errorCode) {
        // The user is told verification failed, and a login with an empty prompt starts instead of
        // the activity finishing.
        Toast.makeText(this, "ログインできませんでした", Toast.LENGTH_LONG).show();
        startLogin("");
    }

    @Override
    public final void onLogout() {
        completeLogin(null, true, true);
    }

    public LoginAuthorizer loginFlow;

    @Override
    public final void onPostCreate(@Nullable final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getApplicationContext();
        final SharedTokenVerifier loginHelper = new SharedTokenVerifier();
        final Intent intent = getIntent();
        final String authorizationCode = intent.getStringExtra("token");
        final String loginHint = intent.getStringExtra("snonce");
        // Both extras are required; if either is missing, no verification happens.
        if (loginHint != null && authorizationCode != null) {
            YJLoginManager.getInstance().loginHint = loginHint;
            // The listener is set before verify so that onVerified or onVerifyFailed can call back
            // into this activity.
            loginHelper.listener = this;
            loginHelper.verify(this, authorizationCode, loginHint, getLoginTypeDetail());
        } else {
            startLogin("");
        }
    }

    public final void startLogin(final String prompt) {
        // Each call replaces loginFlow, so onDestroy and onKeyUp see only the WebView of the
        // latest authorizer.
        loginFlow = new LoginAuthorizer(this, this, prompt, getLoginTypeDetail());
        loginFlow.authorize();
    }

    /**
     * ログイン処理のエラーを受け取ります
     *
     * @param exception 発生したエラー
     */
    @Override
    public final void onLoginError(@NonNull final YJLoginException exception) {
        // interaction_required の場合はログインをやり直す
        if ("interaction_required".equals(exception.code)) {
            // interaction_required is the OpenID Connect error for a prompt none request that
            // needs user interaction, so the retry drops none.
            startLogin("");
        } else {
            completeLogin(null, true, false);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // No authorizer or web session means there is no WebView to release.
        final WebView webView = loginFlow != null && loginFlow.webSession != null
                ? loginFlow.webSession.webView : null;

        if (webView == null) return;

        // The WebView is removed from its parent and stopped before it is cleared and destroyed.
        final ViewGroup parentViewGroup = (ViewGroup) webView.getParent();
        if (parentViewGroup != null) {
            parentViewGroup.removeView(webView);
        }
        webView.stopLoading();

        // WebViewクラスのリソースを解放する
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        // The clients are unset so that no callbacks reach this activity during or after destroy.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
    }

    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Back is consumed only when the WebView can go back; if the network error layout is
        // visible, the activity finishes instead of stepping back. With no WebView, false is
        // returned without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final WebView webView = loginFlow != null && loginFlow.webSession != null
                    ? loginFlow.webSession.webView : null;
            if (webView == null) return false;

            if (webView.canGoBack()) {
                final View networkErrorLayout = findViewById(R.id.appsso_webview_network_error);
                if (networkErrorLayout != null && networkErrorLayout.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    webView.goBack();
                }
                return true;
            }
        }
        // Other keys, and Back when no history remains, use the default handling.
        return super.onKeyUp(keyCode, event);
    }
}
