/*
 * Shows the account choice page in a WebView and returns the user's pick as the activity result.
 * onCreate fixes portrait orientation, clears the light-status-bar flag, builds HTML from the
 * intent extras and loads it. If the build fails, it returns RESULT_CANCELED. The page reports the
 * choice through a JavaScript alert of "login_src" or "login_dst". The first such alert sets
 * RESULT_OK with an "id" and the matching yid, then finishes. onResume reapplies the status bar
 * color and resumes the WebView's timers.
 */
package jp.co.weltalin.yconnect.sso.deeplink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import haas.ColorAttrResolver;
import haas.ContinuationUtil;
import haas.LocationCookies;
import haas.WebViewUserAgent;

import java.io.IOException;

import jp.co.weltalin.yconnect.sdk.R;
import jp.co.weltalin.yconnect.sso.CustomizeViewInfo;

/**
 * 連携するアカウントの選択を表示するクラス
 */
public class ShowUserSelectViewActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * Set by the first recognized alert so that later alerts cannot replace the result already
     * set.
     */
    public boolean resultSent = false;

    public Integer statusBarColor = null;

    /**
     * Null until loadHtmlContent finds the view; onResume checks for null before resuming timers.
     */
    public WebView webView;

    /**
     * ウェブビューに表示するコンテンツをセットする
     *
     * @param htmlSrc 表示するコンテンツ
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void loadHtmlContent(String htmlSrc) {

        WebViewClient client = new WebViewClient();

        // WebView取得
        webView = (WebView) findViewById(R.id.webview_show_promotion_view);
        // If the layout has no such view, the activity finishes without setting a result, so the
        // caller receives Android's default RESULT_CANCELED.
        if (webView == null) {
            finish();
            return;
        }

        // Cookie有効化
        LocationCookies.enableCookies(webView);

        // その他設定
        webView.clearCache(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(client);

        // webview内のpopupをjavascriptでalertする
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // "login_src" selects the deep-link account and "login_dst" selects the current
                // account, matching the src/dst extras set by the launching activity.
                if (message.equals("login_src")) {

                    if (!resultSent) {
                        resultSent = true;
                        Bundle extra = new Bundle();
                        // The "id" value tells the caller which side was chosen, and the matching
                        // yid extra is copied from the launching intent.
                        extra.putString("id", "src_alias");
                        Intent intent = getIntent();
                        if (intent != null) {
                            extra.putString("yid_src", intent.getStringExtra("yid_src"));
                        }
                        Intent resultIntent = new Intent();
                        resultIntent.putExtras(extra);
                        ShowUserSelectViewActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }
                } else if (message.equals("login_dst")) {
                    if (!resultSent) {
                        resultSent = true;
                        Bundle extra = new Bundle();
                        extra.putString("id", "dst_alias");
                        Intent intent = getIntent();
                        if (intent != null) {
                            extra.putString("yid_dst", intent.getStringExtra("yid_dst"));
                        }
                        Intent resultIntent = new Intent();
                        resultIntent.putExtras(extra);
                        ShowUserSelectViewActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }
                }
                // Every alert is confirmed and true is returned, so the WebView shows no dialog of
                // its own and the page's alert call returns, including for unrecognized messages.
                result.confirm();
                return true;
            }
        });
        // User agentの指定
        WebSettings webSettings = webView.getSettings();
        // The user agent is built by WebViewUserAgent for this activity and replaces the WebView's
        // default string.
        webSettings.setUserAgentString(WebViewUserAgent.buildUserAgent(this));

        // JavaScriptの有効化
        webView.getSettings().setJavaScriptEnabled(true);

        // ページ読み込み
        // WebView変更に伴い、一時停止を解除
        webView.resumeTimers();
        // The asset base URL lets relative references in the generated HTML resolve to the app's
        // assets; no history URL is given.
        webView.loadDataWithBaseURL(
                "file:///android_asset/",
                htmlSrc,
                "text/html",
                "utf-8",
                null
        );
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here and applied in onResume.
        statusBarColor = ColorAttrResolver.getStatusBarColor(getIntent());

        // 画面が横向きになる場合縦向き固定
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Viewを設定
        setContentView(R.layout.appsso_webview_show_promotion_view);

        Bundle args = getIntent().getExtras();

        // 表示カスタマイズ情報 customViewInfo(SerializableData)
        CustomizeViewInfo customizeViewInfo = (CustomizeViewInfo) args.getSerializable("customViewInfo");

        // A missing "customViewInfo" extra is replaced by a default CustomizeViewInfo instead of
        // staying null.
        if (customizeViewInfo == null) {
            customizeViewInfo = new CustomizeViewInfo();
        }

        // SysytemUiVisibilityを下記のように指定する。
        int decorFlag = getWindow().getDecorView().getSystemUiVisibility();
        // ANDing with the complement clears only the light-status-bar bit and keeps every other
        // visibility flag as it was.
        decorFlag = decorFlag & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().getDecorView().setSystemUiVisibility(decorFlag);

        // 認可URL表示実行
        try {
            // The HTML is built from all of the intent extras, including the alias and yid pairs.
            String html = ContinuationUtil.buildHtmlContent(getApplicationContext(), args);
            this.loadHtmlContent(html);
        } catch (IOException e) {
            // If the HTML cannot be built, the result is RESULT_CANCELED with empty extras.
            Bundle extra = new Bundle();
            Intent resultIntent = new Intent();
            resultIntent.putExtras(extra);
            setResult(Activity.RESULT_CANCELED, resultIntent);
            finish();
        }
    }

    /**
     * onResume時に呼び出されるメソッド
     */
    @Override
    public final void onResume() {

        super.onResume();

        // Reapplied on each resume, so the color is restored whenever the screen returns to the
        // foreground.
        if (statusBarColor != null) ColorAttrResolver.applyStatusBarColor(this, statusBarColor);

        // WebView変更時、WebViewの処理再開
        if (webView != null) {
            // resumeTimers acts on WebView timers for the whole process, so it is called again
            // here and not only at load time.
            webView.resumeTimers();
        }
    }



}
