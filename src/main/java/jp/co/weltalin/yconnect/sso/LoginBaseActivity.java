/*
 * Base activity for the login screens. It shows a loading message, calls
 * YConnectUlt.buildActionParams for the confirmation step, and sends every exit through
 * completeLogin. Subclasses supply getLoginTypeDetail, start their own flow and then call
 * completeLogin. completeLogin closes the loading message, optionally checks the login state and
 * notifies the LoginEventNotifier and its listener, optionally shows a toast with the account
 * alias, flushes cookies and finishes. UI messages go through a PauseHandler whose activity
 * reference is set in onCreate and onResume and cleared in onDestroy, and whose paused flag is set
 * in onPause.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import haas.AccountSecretStore;
import haas.IdToken;
import haas.ColorAttrResolver;
import haas.LoginCallbacks;
import haas.LocationCookies;
import haas.LoginEventNotifier;
import haas.MapFactory;
import haas.Pair2;
import haas.PauseHandler;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.ult.YConnectUlt;
import jp.co.weltalin.yconnect.sdk.R;

/**
 * ログインフローを担当するAppCompatActivityです
 */
public abstract class LoginBaseActivity extends AppCompatActivity implements LoginCallbacks {
    // ローディング表示の開閉メッセージを処理するHandler
    public PauseHandler lifecycleHelper;
    /**
     * Always true, so onCreate always sends the loading message.
     */
    public final boolean showLoading = true;

    /**
     * When true, onCreate makes the confirmation-step buildActionParams call.
     */
    public boolean showConfirmation = true;

    /**
     * Status bar color read from the launching intent and reapplied in every onResume; null skips
     * it.
     */
    public Integer savedIntentId = null;

    public String getLoadingMessage() {
        return "読み込み中...";
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.appsso_webview_app_login);

        this.savedIntentId = ColorAttrResolver.getStatusBarColor(getIntent());

        this.lifecycleHelper = new PauseHandler();
        // onDestroy sets this reference back to null and onResume restores it.
        this.lifecycleHelper.activity = this;

        if (this.showLoading) sendLoadingMessage();

        if (showConfirmation) {
            boolean isLoggedIn = YJLoginManager.hasValidLogin(this);
            SSOLoginTypeDetail loginType = getLoginTypeDetail();
            LoginEventNotifier manager = YJLoginManager.getInstance().getNotification();

            String page = null;
            if (manager != null) {
                // SSOLoginTypeDetail の定義順で分岐する
                switch (loginType.ordinal()) {
                    // Ordinal mapping: 0 gives zerotap, 1 and 7 give onetap, 2 gives promo, 3
                    // gives deeplink; any other ordinal leaves page null and nothing is recorded,
                    // so reordering the enum changes the results.
                    case 0:
                        page = "login_zerotap";
                        break;
                    case 1:
                    case 7:
                        page = "login_onetap";
                        break;
                    case 3:
                        page = "login_deeplink";
                        break;
                    case 2:
                        page = "login_promo";
                        break;
                }
                // The confirmation step always uses result "new", and the call is made only when a
                // notifier exists.
                String result = "new";
                if (page != null) {
                    YConnectUlt.buildActionParams(isLoggedIn, "confirmation", page, result);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.lifecycleHelper.activity = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Marks the handler as paused; the resume() call in onResume is the counterpart.
        this.lifecycleHelper.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved status bar color is reapplied on every resume.
        if (this.savedIntentId != null) {
            ColorAttrResolver.applyStatusBarColor(this, this.savedIntentId);
        }
        // The handler's activity is set again before resume(), so any messages it releases go to
        // this instance.
        this.lifecycleHelper.activity = this;
        this.lifecycleHelper.resume();
    }

    /**
     * The web login's tokens are stored as the current login (its token loader,
     * YJLoginManager.issueToken): the login completes.
     */
    @Override
    public void onTokenReceived(@NonNull final String token) {
        completeLogin(null, true, true);
    }

    @Override
    public void onCancel2() {
        // A cancel only closes the loading message; the activity stays open.
        sendCloseMessage();
    }

    @Override
    public final void onAuthStart() {
        sendLoadingMessage();
    }

    public void sendLoadingMessage() {
        // Message code 1 carries the loading text, while code 2 from sendCloseMessage has no
        // payload; the PauseHandler decides how each one is handled.
        this.lifecycleHelper.sendMessage(this.lifecycleHelper.obtainMessage(1, this.getLoadingMessage()));
    }

    public final void sendCloseMessage() {
        this.lifecycleHelper.sendMessage(this.lifecycleHelper.obtainMessage(2));
    }

    @NonNull
    public abstract SSOLoginTypeDetail getLoginTypeDetail();
    
    /**
     * ログインのフローを完了させます
     *
     * @param serviceUrl    WebViewログイン時に通知するサービスURL
     * @param authResult    認証結果を通知する
     * @param isLogout      ログインしたIDをトーストで表示する
     */
    public final void completeLogin(
            @Nullable final String serviceUrl,
            final boolean authResult,
            final boolean isLogout) {
        // The loading message is closed first, whether or not a result is reported.
        sendCloseMessage();

        // authResult false skips the login-state check, the buildActionParams call and all
        // notifier and listener calls.
        if (authResult) {
            final boolean isLoggedIn = YJLoginManager.hasValidLogin(getApplicationContext());
            final SSOLoginTypeDetail loginType = getLoginTypeDetail();
            final LoginEventNotifier manager = YJLoginManager.getInstance().getNotification();

            if (manager != null) {
                String page = null;
                // SSOLoginTypeDetail の定義順で分岐する
                switch (loginType.ordinal()) {
                    // Same ordinal mapping as in onCreate, except that ordinal 5 also maps to
                    // zerotap here.
                    case 0:
                        page = "login_zerotap";
                        break;
                    case 1:
                    case 7:
                        page = "login_onetap";
                        break;
                    case 3:
                        page = "login_deeplink";
                        break;
                    case 2:
                        page = "login_promo";
                        break;
                    case 5:
                        page = "login_zerotap";
                        break;
                }
                // The result is "success" when hasValidLogin is true after the flow, and the
                // failure string otherwise.
                String result = isLoggedIn ? "success" : "faild";
                if (page != null) {
                    YConnectUlt.buildActionParams(isLoggedIn, "completion", page, result);
                }

                final LoginEventNotifier observable = manager;
                if (isLoggedIn) {
                    // With a service URL only the WebView event is emitted and the listener's
                    // onLoginSuccess is not called; without one, both the event and the listener
                    // callback fire.
                    if (serviceUrl == null) {
                        observable.emit(MapFactory.mapOf(
                                new Pair2<>("event", "onLoginSuccess"),
                                new Pair2<>("login_type_detail", loginType)));
                        if (manager.listener != null) {
                            manager.listener.onLoginSuccess(loginType);
                        }
                    } else {
                        observable.emit(MapFactory.mapOf(
                                new Pair2<>("event", "onLoginSuccessForWebView"),
                                new Pair2<>("login_type_detail", loginType),
                                new Pair2<>("service_url", serviceUrl)));
                    }
                } else {
                    // A failure emits onLoginFailure with the login type and calls the listener's
                    // onLoginFailure; no service URL is included.
                    observable.emit(MapFactory.mapOf(
                            new Pair2<>("event", "onLoginFailure"),
                            new Pair2<>("login_type_detail", loginType)));
                    if (manager.listener != null) {
                        manager.listener.onLoginFailure(loginType);
                    }
                }
            }
        }

        // トーストでどのIDでログインをしたかを表示
        if(isLogout && YJLoginManager.getInstance().isLoginToastEnabled()){
            // Runs only when isLogout is true and the toast setting is on; if there is no current
            // account, no toast is shown.
            final Context context = getApplicationContext();
            final AccountSecretStore keyChain = AccountSecretStore.getInstance();
            final IdToken idToken = keyChain.getCurrentAccount(context);
            if(idToken != null){
                Toast.makeText(getApplicationContext(), idToken.alias+ "でログインしました", Toast.LENGTH_LONG).show();
            }
        }

        // Cookies are flushed on every exit, success or failure, before the activity ends.
        LocationCookies.flushCookies();

        // finish only schedules the end of the activity, so any code a caller runs after
        // completeLogin still executes.
        finish();
    }

}
