/*
 * Picks a login path for the app and then exchanges the resulting authorization code for tokens.
 * onPostCreate starts SharedDataFetcher, and onSharedDataLoaded chooses the path: a given authUri
 * goes straight to startAuthorization, while a shared ID token and nonce for one-tap, zero-tap or
 * promotion types go first to SloginClient. If neither applies, startAuthorization also runs,
 * unless the type is zero-tap with zeroTapFailSkip set. The slogin, authorization and token
 * callbacks either retry startAuthorization or end in finishWithCleanup. The lifecycle methods
 * share one ProgressHandler: onResume attaches this activity to it, onPause marks it pending, and
 * onDestroy detaches it.
 */
package jp.co.weltalin.yconnect.sso;

import android.app.UiModeManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.Toast;

import jp.co.weltalin.yconnect.sdk.R;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationClient;
import jp.co.weltalin.yconnect.sso.api.slogin.SloginClient;

import core.AuthorizationListener;
import core.LoginCheckCallback;
import core.LoginChecker;
import core.LoginTracker;
import core.SharedDataSaveCallback;
import core.SloginListener;
import core.TokenLoader;
import core.TokenResultListener;
import core.WebLoginClient;

import haas.AccountSecretStore;
import haas.AuthorizationUri;
import haas.ConfigCallback;
import haas.Logger;
import haas.LoginPrefs;
import haas.ProgressHandler;
import haas.SharedDataFetcher;
import haas.SharedDataSender;
import jp.co.weltalin.yconnect.YJLoginManager;

public class AppLoginActivity extends FragmentActivity
        implements ConfigCallback, AuthorizationListener, SloginListener, TokenResultListener {
    private static final String LOG_TAG = AppLoginActivity.class.getSimpleName();
    /**
     * Read from an intent extra in onCreate. When true, handleLoginError and the zero-tap branch
     * of onSharedDataLoaded finish the activity instead of calling startAuthorization.
     */
    private boolean zeroTapFailSkip;

    private AuthorizationClient authorizationClient;

    /**
     * Read from the authUri extra once shared data arrives, and passed unchanged to
     * AuthorizationClient or WebLoginClient; it may be null.
     */
    private String authUri;

    private YJLoginManager loginManager;

    /**
     * Created with the activity so that showLoadingMessage can post to it from onCreate, before
     * onResume sets its activity reference.
     */
    private ProgressHandler progressHandler = new ProgressHandler();

    /**
     * Set only when the visible web login starts. onKeyUp and onDestroy reach its WebView through
     * it and skip that work while it is null.
     */
    private WebLoginClient webLoginClient;

    private SloginClient sloginClient;

    /**
     * Static entry points that let other classes holding an instance reach the private
     * handleLoginError and finishWithCleanup.
     */
    public static void onLoginFailed(AppLoginActivity activity) {
        activity.handleLoginError();
    }

    public static void finishLogin(AppLoginActivity activity) {
        activity.finishWithCleanup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug();
        this.loginManager = YJLoginManager.getInstance();
        // onSharedDataLoaded later passes this mode to SloginClient.
        this.loginManager.loginMode = "suggest";
        setContentView(R.layout.appsso_webview_app_login);
        // Paired with the trackFinish call in finishWithCleanup, which every exit through that
        // method reaches.
        LoginTracker.trackStart(this.loginManager.notification, YJLoginManager.getAppInfo(this), this.loginManager.loginType);
        this.zeroTapFailSkip = getIntent().getBooleanExtra("zeroTapFailSkip", false);
        // Posted before onPostCreate starts fetching shared data.
        showLoadingMessage();
    }

    private void showLoadingMessage() {
        // The displaySyncMsg extra chooses between two fixed texts; when the extra is absent the
        // second text is used.
        String message = getIntent().getBooleanExtra("displaySyncMsg", false) ? "Sample Portal ID\n\u30ed\u30b0\u30a4\u30f3\u60c5\u5831\u306e\u540c\u671f\u4e2d" : "\u8aad\u307f\u8fbc\u307f\u4e2d...";
        // Message 1 carries the text in obj; message 2, sent elsewhere, carries no text.
        Message msg = this.progressHandler.obtainMessage(1);
        msg.obj = message;
        this.progressHandler.sendMessage(msg);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Logger.info();
        // When the preCheckError extra is true, no shared data is fetched, but finishWithCleanup
        // still runs its preference cleanup and tracking.
        if (getIntent().getBooleanExtra("preCheckError", false)) {
            Logger.error();
            finishWithCleanup();
            return;
        }
        // The result comes back through onSharedDataLoaded, which this activity implements as a
        // ConfigCallback.
        new SharedDataFetcher(getApplicationContext()).start(this, 0);
    }

    @Override
    public final void onSharedDataLoaded(SharedData sharedData) {
        boolean authUriSpecified;
        this.authUri = getIntent().getStringExtra("authUri");
        String str = this.authUri;
        // An empty string counts as not given, the same as null.
        if (str == null || str.length() == 0) {
            authUriSpecified = false;
        } else {
            authUriSpecified = true;
        }
        if (authUriSpecified) {
            Logger.info();
            // A non-empty shared nonce is stored as snonce so that onTokenRefreshResult later
            // saves it with the new tokens; otherwise snonce keeps its earlier value.
            if (!(sharedData == null || sharedData.sharedNonce == null || sharedData.sharedNonce.length() == 0)) {
                this.loginManager.snonce = sharedData.sharedNonce;
            }
            startAuthorization();
            return;
        }
        // The token login needs both a non-empty ID token and a non-empty nonce. Any other login
        // type reaches the default branch and falls through to the authorization path below.
        if (!(sharedData == null || sharedData.idToken == null || sharedData.idToken.length() == 0)
                && !(sharedData.sharedNonce == null || sharedData.sharedNonce.length() == 0)) {
            switch (this.loginManager.loginType) {
                case "app_onetap":
                case "app_zerotap":
                case "app_promotion":
                    // With promptOverride the prompts are reset. Otherwise prompt none is set, so
                    // a later startAuthorization takes the AuthorizationClient branch.
                    if (this.loginManager.promptOverride) {
                        this.loginManager.resetPrompt();
                    } else {
                        this.loginManager.setPrompts(new String[]{"none"});
                    }
                    String str2 = sharedData.idToken;
                    String str3 = sharedData.sharedNonce;
                    Logger.debug();
                    this.sloginClient = new SloginClient(str2, str3, this.loginManager.loginMode, this.loginManager.clientId, YJLoginManager.getVersion(), this.loginManager.loginType, this);
                    // onLoginCancelled and onSloginError each clear this client's callback before
                    // they move on to another flow.
                    this.sloginClient.loadLoginPage(this);
                    return;
                default:
                    break;
            }
        }
        // Reached whenever no token login started. Only a zero-tap type with zeroTapFailSkip set
        // finishes here; for example, app_onetap with no shared token still calls
        // startAuthorization.
        if (!"app_zerotap".equals(this.loginManager.loginType) || !this.zeroTapFailSkip) {
            boolean hasSSOTokenInCookie = true;
            Logger.info();
            // The flag ends up false only when the shared nonce is non-empty, and only then is the
            // nonce copied into snonce; a null or empty nonce leaves snonce untouched.
            if (!(sharedData == null || sharedData.sharedNonce == null)) {
                if (sharedData.sharedNonce.length() != 0) {
                    hasSSOTokenInCookie = false;
                }
                if (!hasSSOTokenInCookie) {
                    this.loginManager.snonce = sharedData.sharedNonce;
                }
            }
            startAuthorization();
            return;
        }
        Logger.info();
        finishWithCleanup();
    }

    @Override
    public final void onLoginCancelled() {
        Logger.debug();
        this.sloginClient.callback = null;
        // A cancelled token login falls back to regular authorization with the prompts as they now
        // stand.
        startAuthorization();
    }

    @Override
    public final void onSloginError(String code) {
        Logger.error();
        this.sloginClient.callback = null;
        // A null code or a numeric code of 11000 or more takes the error path. A lower code, for
        // example "10500", starts a LoginChecker check whose result goes to LoginCheckCallback.
        if (code == null || Integer.parseInt(code) >= 11000) {
            handleLoginError();
            return;
        }
        new LoginChecker(getApplicationContext()).check(new LoginCheckCallback(this));
    }

    private void handleLoginError() {
        // With zeroTapFailSkip set the activity simply ends. Otherwise one-tap logins also show a
        // failure toast, and every type retries authorization with the prompts set to recognize.
        if (this.zeroTapFailSkip) {
            finishWithCleanup();
            return;
        }
        if ("app_onetap".equals(this.loginManager.loginType)) {
            Toast.makeText(this, "\u30ed\u30b0\u30a4\u30f3\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f", Toast.LENGTH_LONG).show();
        }
        this.loginManager.setPrompts(new String[]{"recognize"});
        startAuthorization();
    }

    private void startAuthorization() {
        try {
            Logger.debug();
            // Prompt none sends the request through AuthorizationClient without the web login
            // page. Any other prompt set first posts message 2 and then loads the WebLoginClient
            // page.
            if (this.loginManager.hasPrompt("none")) {
                this.authorizationClient = new AuthorizationClient(this);
                this.authorizationClient.authorize(this, this.authUri);
                return;
            }
            this.progressHandler.sendMessage(this.progressHandler.obtainMessage(2));
            this.webLoginClient = new WebLoginClient(this);
            this.webLoginClient.load(this.authUri, this);
        } catch (Exception e) {
            e.getMessage();
            Logger.error();
            e.printStackTrace();
            finishWithCleanup();
        }
    }

    @Override
    public final void onAuthorizationCode(String code) {
        Logger.debug();
        // Only the web login path posted message 2 earlier, so only that path reposts the loading
        // text here.
        if (!this.loginManager.hasPrompt("none")) {
            showLoadingMessage();
        }
        // authorizationClient is still null when the code came from the web login path, hence the
        // check.
        if (this.authorizationClient != null) {
            this.authorizationClient.callback = null;
        }
        Logger.debug();
        String nonce;
        try {
            // A missing nonce is passed on as null rather than stopping the exchange.
            nonce = AuthorizationUri.nonce;
            if (nonce != null) {
                Logger.debug();
            } else {
                Logger.info();
            }
        } catch (Exception e) {
            Logger.error();
            finishWithCleanup();
            return;
        }
        Bundle args = new Bundle();
        args.putString("code", code);
        args.putString("nonce", nonce);
        args.putString("clientId", this.loginManager.clientId);
        args.putString("redirectUri", this.loginManager.customUriScheme);
        // The activity is passed as TokenResultListener. onTokenRefreshResult destroys loader 0 so
        // that a later initLoader with the same id builds a new loader rather than reusing this
        // one.
        TokenLoader tokenLoader = new TokenLoader(getApplicationContext(), this);
        getSupportLoaderManager().initLoader(0, args, tokenLoader);
    }

    @Override
    public final void onAuthorizationError(String errorCode) {
        Logger.debug();
        if (this.authorizationClient != null) {
            this.authorizationClient.callback = null;
        }
        // interaction_required means the request could not finish without user interaction, so the
        // prompts are reset and authorization runs again.
        if ("interaction_required".equals(errorCode)) {
            this.loginManager.resetPrompt();
            startAuthorization();
            return;
        }
        // The skip callback fires only when both the notification and its listener exist. Every
        // other error code just finishes.
        if ("login_skiped".equals(errorCode) && this.loginManager.notification != null && this.loginManager.notification.listener != null) {
            this.loginManager.notification.listener.onLoginSkipped();
        }
        finishWithCleanup();
    }

    @Override
    public final void onTokenRefreshResult(Boolean success) {
        Logger.verbose();
        getSupportLoaderManager().destroyLoader(0);
        // On success the stored ID token and refresh token are sent with the current snonce as
        // shared data. SharedDataSaveCallback continues from there, so this branch does not finish
        // the activity itself.
        if (success.booleanValue()) {
            AccountSecretStore store = AccountSecretStore.getInstance();
            Context app = getApplicationContext();
            new SharedDataSender(app).send(new SharedData(store.getIdTokenString(app), this.loginManager.snonce, store.getRefreshTokenString(app), null), new SharedDataSaveCallback(this));
            return;
        }
        Logger.debug();
        finishWithCleanup();
    }

    private void finishWithCleanup() {
        // Posted on every exit path, including the error paths, before the activity finishes.
        this.progressHandler.sendMessage(this.progressHandler.obtainMessage(2));
        // Only when SSO is enabled are the three stored timing and counter keys removed and the
        // manager's login data cleared. Tracking and finish run in every case.
        if (YJLoginManager.isSsoEnabled(getApplicationContext())) {
            Context context = getApplicationContext();
            LoginPrefs sdkAppSSOSharedPreferences = new LoginPrefs(context);
            sdkAppSSOSharedPreferences.prefs.edit().remove("last_logout_time").apply();
            sdkAppSSOSharedPreferences.prefs.edit().remove("login_promotion_dialog_display_time").apply();
            sdkAppSSOSharedPreferences.prefs.edit().remove("num_of_launched_app_with_no_credentials").apply();
            this.loginManager.clearLoginData(this);
        }
        LoginTracker.trackFinish(this.loginManager.notification, YJLoginManager.getAppInfo(this), this.loginManager.loginType);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.verbose();
        // The reference set here is cleared in onDestroy; resume() runs after the pending flag
        // that onPause set.
        this.progressHandler.activity = this;
        this.progressHandler.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.verbose();
        this.progressHandler.pending = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.verbose();
        this.progressHandler.activity = null;
        // There is nothing to tear down if the web login never started.
        if (this.webLoginClient == null) {
            return;
        }
        WebView webView = this.webLoginClient.webView;
        if (webView != null) {
            // The WebView is detached from its parent before destroy(), and its clients are
            // cleared so they receive no further callbacks.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            if (webView != null) {
                webView.stopLoading();
                webView.clearCache(true);
                webView.clearFormData();
                webView.clearHistory();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.destroy();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // back key
            case 4:
                if (this.webLoginClient == null) {
                    return false;
                }
                WebView webView = this.webLoginClient.webView;
                // Back is consumed only while the web page has history. With the network error
                // layout visible, back closes the screen; with no history, the key goes to the
                // default handling.
                if (webView.canGoBack()) {
                    View networkLayout = findViewById(R.id.appsso_webview_network_error);
                    if (networkLayout == null || networkLayout.getVisibility() != View.VISIBLE) {
                        // in television mode a matching URL closes the screen instead of going back
                        if (((UiModeManager) getApplicationContext().getSystemService("uimode")).getCurrentModeType() != 4 || !YJLoginManager.isLoginUrl(webView.getUrl())) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
}
