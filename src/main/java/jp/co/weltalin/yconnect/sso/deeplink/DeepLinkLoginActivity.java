/*
 * Links the account carried by a deep-link token. On a fresh start, onPostCreate reads the token,
 * snonce and force flag from the extras and parses the token. It then compares the token's user
 * with the stored current account. The same user finishes at once. A different user opens
 * ShowUserSelectViewActivity, or goes straight to the token loader when forced. With no valid
 * login, it also goes to the loader. The handler methods then run a LoginAuthorizer after fetching
 * shared data, or launch the logout intent as a fallback. idToken and snonce survive recreation
 * through the saved-state bundle.
 */
package jp.co.weltalin.yconnect.sso.deeplink;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;

import haas.AccountSecretStore;
import haas.ColorAttrResolver;
import haas.ConfigCallback;
import haas.DeepLinkToken;
import haas.DeepLinkLoginHandler;
import haas.ErrorReporter;
import haas.IdToken;
import haas.IntentPassthroughContract;
import haas.LoaderHelper;
import haas.LoginAuthorizer;
import haas.LoginEventNotifier;
import haas.ResultCallbackDispatcher;
import haas.ResultCallbackSwitch;
import haas.SharedDataFetcher;
import haas.TokenLoaderCallbacks;
import haas.WebViewSession;

import java.util.ArrayList;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.yconnect.core.ult.UltLinks;
import jp.co.weltalin.yconnect.core.ult.YConnectUlt;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sso.LoginBaseActivity;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.YJLoginException;

public class DeepLinkLoginActivity extends LoginBaseActivity implements DeepLinkLoginHandler {

    public static final int DEFAULT_CODE = 0;
    /**
     * The raw deep-link token from the "dlToken" extra, or from saved state after recreation;
     * startTokenLoader forwards it.
     */
    public String idToken;
    public String snonce;
    /**
     * Read from "isForce" and consulted only during the first creation, so it is not written to
     * saved state.
     */
    public boolean forceLogin;

    public ErrorReporter logger;

    /**
     * Stays null until an authorization starts; onKeyUp checks for null before reaching its web
     * session.
     */
    public LoginAuthorizer loginHandler;

    public YJLoginManager loginManager;

    /**
     * Null when the intent carries no color, in which case the extra is not forwarded to the
     * selection screen.
     */
    public Integer statusBarColor = null;

    /**
     * Registered at field initialization because AndroidX requires registerForActivityResult
     * before the activity starts; the selection screen's result goes to a ResultCallbackDispatcher
     * bound to this activity.
     */
    public final ActivityResultLauncher<Object> userSelectLauncher = registerForActivityResult(
            new IntentPassthroughContract(),
            new ResultCallbackDispatcher(this, 2)
    );

    /**
     * Launches the logout intent from the error, fallback and back-key paths; its result goes to a
     * ResultCallbackSwitch.
     */
    public final ActivityResultLauncher<Object> fallbackLauncher = registerForActivityResult(
            new IntentPassthroughContract(),
            new ResultCallbackSwitch(this, 2)
    );

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Read on every creation, including recreation, so the color is available whenever the
        // selection screen is opened.
        statusBarColor = ColorAttrResolver.getStatusBarColor(getIntent());

        loginManager = YJLoginManager.getInstance();
        logger = new ErrorReporter(this, loginManager.getClientId());

        // Only a fresh start runs the linking flow; after recreation just the token and snonce are
        // restored, so the loader or selection screen is not started a second time.
        if (null == savedInstanceState) {
            Bundle extras = getIntent().getExtras();
            idToken = extras.getString("dlToken");
            snonce = extras.getString("snonce");
            forceLogin = extras.getBoolean("isForce");

            // A token or snonce that is missing or empty ends the login before parsing; for
            // example, a "dlToken" of "" completes immediately.
            if(null == idToken ||
                    null == snonce ||
                    idToken.length() == 0 || snonce.length() == 0){
                completeLogin(null, true, false);
                return;
            }

            // Fetched before parsing but compared only when hasValidLogin is true.
            IdToken currentAccount = AccountSecretStore
                    .getInstance()
                    .getCurrentAccount(getApplicationContext());

            DeepLinkToken deeplinkAccount;
            try {
                deeplinkAccount = new DeepLinkToken(
                        idToken
                );
            } catch (IdTokenException e) {
                String errorMessage = e.getMessage();
                completeLogin(null, true, false);
                return;
            }

            // The comparison ignores case, so a token user "ABC" against a current yid "abc" takes
            // the same-account branch.
            if (YJLoginManager.hasValidLogin(this)) {
                // すでにIDを持っている場合は区別
                if (deeplinkAccount.userId.equalsIgnoreCase(currentAccount.yid)) {
                    // DeepLinkToken#userId == currentAccount.yid
                    // 連携したいアカウントが現在選択中のYIDと同じなのですぐに完了
                    logger.report("compare", "same");
                    completeLogin(null, true, false);
                } else {
                    if (!forceLogin) {
                        // コンフリクトがある場合は選択させる
                        logger.report("compare", "different");

                        String selectedAlias = deeplinkAccount.alias;
                        String selectedYid = deeplinkAccount.userId;
                        String currentAlias = currentAccount.alias;
                        String currentYid = currentAccount.yid;

                        // Sent before the selection screen is launched.
                        sendCloseMessage();

                        if (loginManager.getNotification() != null) {
                            boolean isLoggedIn = YJLoginManager.hasValidLogin(DeepLinkLoginActivity.this);
                            YConnectUlt.buildCommonParams("select", isLoggedIn);
                            UltLinks layout1 = new UltLinks("contents");
                            layout1.add("dllogin", "0");
                            layout1.add("skip", "0");
                            ArrayList<UltLinks> layouts = new ArrayList<>();
                            layouts.add(layout1);
                            loginManager.getNotification();
                        }

                        // The "src" extras describe the deep-link account and the "dst" extras
                        // describe the current account; the custom view info and status bar color
                        // are forwarded so the screen can use them.
                        Intent intent = new Intent(DeepLinkLoginActivity.this, ShowUserSelectViewActivity.class);
                        intent.putExtra("customViewInfo", loginManager.getSelectYidViewInfo());
                        intent.putExtra("alias_src", selectedAlias);
                        intent.putExtra("yid_src", selectedYid);
                        intent.putExtra("alias_dst", currentAlias);
                        intent.putExtra("yid_dst", currentYid);
                        if (statusBarColor != null) {
                            intent.putExtra("StatusBarColor", statusBarColor.intValue());
                        }
                        userSelectLauncher.launch(intent);
                    } else {
                        // コンフリクトを無視して連携を強行
                        logger.report("force", "different");
                        startTokenLoader();
                    }
                }
            } else {
                // IDを所持していない場合もすぐに連携
                logger.report("compare", "none");
                startTokenLoader();
            }
        } else {
            idToken = savedInstanceState.getString("dlToken");
            snonce = savedInstanceState.getString("snonce");
        }
    }

    /**
     *
     * ログインエラーの場合の処理
     *
     * @param yJLoginException 発生したエラーの詳細
     */
    @Override
    public final void onLoginError(YJLoginException yJLoginException) {
        // The error code picks the path: "interaction_required" retries authorization, and
        // anything else falls back to logout.
        String error = yJLoginException.code;
        if ("interaction_required".equals(error)) {
            // recreate login handler with forcing approve
            loginHandler = new LoginAuthorizer(
                    this,
                    this,
                    "",
                    SSOLoginTypeDetail.DEEP_LINK_LOGIN
            );
            loginHandler.authorize();
        } else {
            Intent intent = YJLoginManager.getLogoutIntent(this);
            fallbackLauncher.launch(intent);
        }
    }

    /**
     *
     * ログイン種別を取得する
     *
     * @return ログイン種別
     */
    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.DEEP_LINK_LOGIN;
    }

    /**
     *
     * インスタンスの状態を保存したい場合使用するメソッド
     *
     * @param outState
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // forceLogin is not saved, since it matters only on the fresh-start path.
        outState.putString("dlToken", idToken);
        outState.putString("snonce", snonce);
        super.onSaveInstanceState(outState);
    }

    /**
     * Packs the token, snonce, the fixed type "deeplink", the custom-scheme redirect URI, client
     * id, SDK string, login type and version 2 into a Bundle. It then starts loader DEFAULT_CODE
     * with TokenLoaderCallbacks that report back to this activity.
     */
    public final void startTokenLoader() {
        String loginType = "deeplink"; // 固定
        String redirectUri = loginManager.getCustomUriScheme();
        String sdk = "6.11.0";
        SSOLoginTypeDetail loginTypeDetail = SSOLoginTypeDetail.DEEP_LINK_LOGIN;
        int version = 2;

        // token取得を開始
        Bundle params = new Bundle();
        params.putString("idToken", idToken);
        params.putString("snonce", snonce);
        params.putString("loginType", loginType);
        params.putString("redirectUri", redirectUri);
        params.putString("clientId", loginManager.getClientId());
        params.putString("sdk", sdk);
        params.putSerializable("loginTypeDetail", loginTypeDetail);
        params.putInt("version", version);
        TokenLoaderCallbacks callback = new TokenLoaderCallbacks(getApplicationContext(), this);
        LoaderHelper.forActivity(this).startLoader(DEFAULT_CODE, params, callback);
    }

    @Override
    public final void fetchSharedDataAndLogin() {
        // The loader's progress indicator is hidden before the shared-data fetch begins.
        LoaderHelper.forActivity(this).hideProgress();

        ConfigCallback sharedDataCallback = new ConfigCallback() {
            @Override
            public final void onSharedDataLoaded(SharedData value) {
                // loginHint is overwritten only by a non-empty sharedNonce; a null result or an
                // empty nonce leaves the previous hint in place.
                if (value != null && !TextUtils.isEmpty(value.sharedNonce)) {
                    loginManager.loginHint = value.sharedNonce;
                }
                // The authorizer is created inside the callback so that any hint from shared data
                // is already set when authorize runs.
                loginHandler = new LoginAuthorizer(
                        DeepLinkLoginActivity.this,
                        DeepLinkLoginActivity.this,
                        "none",
                        SSOLoginTypeDetail.DEEP_LINK_LOGIN
                );
                loginHandler.authorize();
            }
        };
        new SharedDataFetcher(
                getApplicationContext()
        ).start(sharedDataCallback, DEFAULT_CODE);
    }

    @Override
    public final void onFallbackLogin(String s) {
        // Fallback hides the progress indicator and leaves through the logout intent, the same as
        // non-interaction errors.
        LoaderHelper.forActivity(this).hideProgress();
        Intent intent = YJLoginManager.getLogoutIntent(DeepLinkLoginActivity.this);
        fallbackLauncher.launch(intent);
    }

    public final boolean checkAccountSelected(String selectedYid, String alreadySelectedWebviewAlias, boolean isHash) {
        // Without a notification object the answer is false at once.
        if (loginManager.getNotification() == null) {
            return false;
        }
        LoginEventNotifier notification = loginManager.getNotification();
        // With a notification present the result is FALSE when a handler exists and null
        // otherwise; a null result is returned as false.
        Boolean selected = notification.listener != null ? Boolean.FALSE : null;
        loginManager.getNotification();
        return selected != null && selected;
    }

    /**
     * The silent authorization's tokens are stored as the current login (the web login's token
     * loader, YJLoginManager.issueToken): the deep link's account is logged in, and the login
     * completes as onLogout's does.
     */
    @Override
    public final void onTokenReceived(String token) {
        completeLogin(null, true, true);
    }

    /**
     * ログアウト時の処理
     */
    @Override
    public final void onLogout() {
        completeLogin(null, true, true);
    }

    /* ハードウェアの戻るボタンの場合の操作 */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // KeyCode: KEYCODE_BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The WebView is reached only through the handler's web session, so both may be null
            // before authorization starts.
            WebView webview = null;
            if (loginHandler != null) {
                WebViewSession session = loginHandler.webSession;
                if (session != null) {
                    webview = session.webView;
                }
            }

            // With no WebView, the method returns false without calling super, so the key is
            // reported as not handled.
            if (webview == null) {
                return false;
            }
            // The back key first walks back the WebView's history, and only launches the logout
            // intent when no history remains; both cases consume the key.
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                Intent intent = YJLoginManager.getLogoutIntent(DeepLinkLoginActivity.this);
                fallbackLauncher.launch(intent);
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
