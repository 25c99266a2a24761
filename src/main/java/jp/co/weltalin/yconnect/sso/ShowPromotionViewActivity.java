/*
 * Shows a promotion page offering login in a WebView and acts on the page's alerts. onCreate reads
 * the status bar color and the extras, fills the promotion HTML template from those extras and
 * calls setupWebView. setupWebView loads the page and records when it was shown. A "login" alert
 * opens PromotionLoginActivity, a "skip" alert just finishes, and the navigating flag keeps a
 * repeated alert from acting twice.
 */
package jp.co.weltalin.yconnect.sso;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import haas.ColorAttrResolver;
import haas.ContinuationUtil;
import haas.LocationCookies;
import haas.LoginPrefs;
import haas.WebViewUserAgent;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.ult.UltLinks;
import jp.co.weltalin.yconnect.core.ult.YConnectUlt;
import jp.co.weltalin.yconnect.sdk.R;

public class ShowPromotionViewActivity extends AppCompatActivity
{
    /**
     * Filled template; it must be set before setupWebView loads it.
     */
    public String html;
    public Integer statusBarColor = null;

    /**
     * Set on the first "login" or "skip" alert and never cleared, so later alerts are only
     * confirmed.
     */
    public boolean navigating = false;

    public static final int DEFAULT_FLAG = 0;

    public YJLoginManager loginManager;

    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public final boolean onJsAlert(WebView webView, String url, final String message, JsResult result) {
                // Only "login" and "skip" do anything; every other message falls through to
                // confirm.
                if (message.equals("login")) {
                    if(!ShowPromotionViewActivity.this.navigating) {
                        ShowPromotionViewActivity.this.navigating = true;
                        if (ShowPromotionViewActivity.this.loginManager.getNotification() != null) {
                            ShowPromotionViewActivity.this.loginManager.getNotification();
                        }
                        YJLoginManager instance = YJLoginManager.getInstance();
                        Intent intent;
                        // Both branches open PromotionLoginActivity; the color branch also
                        // forwards StatusBarColor so the next screen keeps the same tint.
                        if (ShowPromotionViewActivity.this.statusBarColor == null) {
                            instance.getClass();
                            intent = new Intent(ShowPromotionViewActivity.this.getApplicationContext(), PromotionLoginActivity.class);
                        } else {
                            int intValue = (int)ShowPromotionViewActivity.this.statusBarColor;
                            instance.getClass();
                            intent = new Intent(ShowPromotionViewActivity.this.getApplicationContext(), PromotionLoginActivity.class);
                            intent.putExtra("StatusBarColor", intValue);
                        }
                        ShowPromotionViewActivity.this.startActivity(intent);
                        // Finishing means Back from the login screen does not return to the
                        // promotion.
                        ShowPromotionViewActivity.this.finish();
                    }
                } else {
                    if(message.equals("skip")) {
                        if (!ShowPromotionViewActivity.this.navigating) {
                            ShowPromotionViewActivity.this.navigating = true;
                            if (ShowPromotionViewActivity.this.loginManager.getNotification() != null) {
                                ShowPromotionViewActivity.this.loginManager.getNotification();
                            }
                            ShowPromotionViewActivity.this.finish();
                        }
                    }
                }
                // Confirming and returning true keeps the WebView from showing its own alert
                // dialog.
                result.confirm();
                return true;
            }
        };

        WebViewClient webViewClient = new WebViewClient();

        // setContentView in onCreate must run first; without the view the activity finishes and no
        // display time is stored.
        WebView webView = (WebView) findViewById(R.id.webview_show_promotion_view);
        this.webView = webView;
        if (webView == null) {
            finish();
            return;
        }
        LocationCookies.enableCookies(webView);

        this.webView.clearCache(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.setWebViewClient(webViewClient);
        this.webView.setWebChromeClient(webChromeClient);
        this.webView.getSettings().setUserAgentString(WebViewUserAgent.buildUserAgent(this));
        // resumeTimers is process-wide and restarts timers paused by any WebView.
        this.webView.resumeTimers();
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Relative references in the template resolve against the app's assets.
        this.webView.loadDataWithBaseURL("file:///android_asset/", this.html, "text/html", "utf-8", null);

        // The display time is stored as the decimal string of System.currentTimeMillis(); apply()
        // updates memory at once and writes to disk in the background.
        LoginPrefs loginPrefs = new LoginPrefs(getApplicationContext());
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        SharedPreferences.Editor edit = loginPrefs.prefs.edit();
        edit.putString("login_promotion_dialog_display_time", currentTimeMillis);
        edit.apply();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appsso_webview_show_promotion_view);
        // Read from the launching intent; null leaves the status bar and the login intent without
        // a color.
        this.statusBarColor = ColorAttrResolver.getStatusBarColor(getIntent());
        this.loginManager = YJLoginManager.getInstance();
        // The extras supply both the optional customViewInfo and the values used to fill the
        // template.
        Bundle bundle = getIntent().getExtras();

        CustomizeViewInfo customizeViewInfo;
        // With a notification registered, builds common ULT parameters plus link groups for the
        // nav "skip" item and the contents "login" item.
        if (this.loginManager.getNotification() != null) {
            YConnectUlt.buildCommonParams("promotion", YJLoginManager.hasValidLogin(this));
            ArrayList arrayList = new ArrayList();
            UltLinks navHolder = new UltLinks("nav");
            navHolder.add("skip", "0");
            arrayList.add(navHolder);
            UltLinks contentHolder = new UltLinks("contents");
            contentHolder.add("login", "0");
            arrayList.add(contentHolder);
            this.loginManager.getNotification();
        }
        // A missing customViewInfo extra is replaced by a default CustomizeViewInfo.
        if ((customizeViewInfo = (CustomizeViewInfo)bundle.getSerializable("customViewInfo")) == null) {
            customizeViewInfo = new CustomizeViewInfo();
        }
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // Clears only the light-status-bar bit and keeps the rest: flags 0x2004 become 0x0004, so
        // status bar icons are drawn light.
        getWindow().getDecorView().setSystemUiVisibility((systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        try {
            // A failure to read or fill the template closes the screen before any WebView setup.
            this.html = ContinuationUtil.fillTemplate(getApplicationContext(), ContinuationUtil.readRawResource(getApplicationContext(), R.raw.appsso_login_promotion), bundle);
            setupWebView();
        } catch(IOException ioException) {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer color = this.statusBarColor;
        if (color != null) {
            // Reapplied on every resume, not only at creation.
            ColorAttrResolver.applyStatusBarColor(this, color);
        }
        WebView webView = this.webView;
        if (webView != null) {
            webView.resumeTimers();
        }
    }
}
