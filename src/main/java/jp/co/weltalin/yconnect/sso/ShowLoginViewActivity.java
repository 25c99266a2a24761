/*
 * Shows a built-in login menu in a WebView, built from a raw HTML template whose placeholders are
 * filled with a raw stylesheet and encoded drawable images. onCreate first sets one-tap login with
 * prompt recognize and reports the screen through the manager's notification when one is set. It
 * then loads the page with JavaScript enabled and LoginViewChromeClient attached. The static
 * helpers let other classes mark and read whether a link was tapped, and forward view actions to
 * the notification listener. A result for request code 1000 closes the screen.
 */
package jp.co.weltalin.yconnect.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import jp.co.weltalin.yconnect.sdk.R;

import core.LoginTracker;
import core.LoginViewChromeClient;
import haas.ContinuationUtil;
import haas.DrawableEncoder;
import haas.Logger;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.ult.UltLinks;

public class ShowLoginViewActivity extends Activity {

    public static final String TAG = ShowLoginViewActivity.class.getSimpleName();

    private YJLoginManager loginManager;

    private String html;

    private WebView webView;

    /**
     * Set only through markLinkTapped and read through isLinkTapped; nothing in this class resets
     * it.
     */
    private boolean linkTapped = false;

    public static boolean markLinkTapped(ShowLoginViewActivity activity) {
        activity.linkTapped = true;
        return true;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Does nothing when no notification is set on the manager.
     */
    public static void notifyLoginViewAction(ShowLoginViewActivity activity) {
        if (activity.loginManager.notification != null) {
            activity.loginManager.notification.listener.onLoginViewAction();
        }
    }

    public static boolean isLinkTapped(ShowLoginViewActivity activity) {
        return activity.linkTapped;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info();
        this.loginManager = YJLoginManager.getInstance();
        // This is the same singleton as loginManager; its prompt and login type are set before the
        // page loads.
        YJLoginManager aSm = YJLoginManager.getInstance();
        aSm.setPrompts(new String[]{"recognize"});
        aSm.loginType = "app_onetap";
        // Screen tracking and onLoginViewShown run only when a notification is set.
        if (this.loginManager.notification != null) {
            LoginTracker.trackScreen("menu", YJLoginManager.getAppInfo(this));
            UltLinks itemContent = new UltLinks("contents");
            itemContent.add("login", "0");
            itemContent.add("reg", "0");
            ArrayList<UltLinks> arrayList = new ArrayList<>();
            arrayList.add(itemContent);
            this.loginManager.notification.listener.onLoginViewShown();
        }
        setContentView(R.layout.appsso_webview_show_login_view);
        try {
            Logger.debug();
            // The template is read line by line and a newline is appended to each line, so the
            // text always ends with a newline.
            InputStream inputStream = getResources().openRawResource(R.raw.appsso_login_view);
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line + "\n");
            }
            this.html = stringBuilder.toString();
            inputStream.close();
            bufferedReader.close();
            Logger.verbose();
            // Placeholders are treated as regular expressions. Longer names come before their
            // prefixes, for example %appsso_login_on before %appsso_login and %appsso_reg_on
            // before %appsso_reg; in the other order, the shorter name would replace the start of
            // the longer one and leave the "_on" suffix behind.
            this.html = this.html.replaceAll("%css", ContinuationUtil.readRawResource(this, R.raw.appsso_style));
            this.html = this.html.replaceAll("%appsso_y129", DrawableEncoder.encode(getApplicationContext(), R.drawable.appsso_y129));
            this.html = this.html.replaceAll("%appsso_logo", DrawableEncoder.encode(getApplicationContext(), R.drawable.appsso_logo));
            this.html = this.html.replaceAll("%appsso_login_on", DrawableEncoder.encode(getApplicationContext(), R.drawable.appsso_login_on));
            this.html = this.html.replaceAll("%appsso_login", DrawableEncoder.encode(getApplicationContext(), R.drawable.appsso_login));
            this.html = this.html.replaceAll("%appsso_reg_on", DrawableEncoder.encode(getApplicationContext(), R.drawable.appsso_reg_on));
            this.html = this.html.replaceAll("%appsso_reg", DrawableEncoder.encode(getApplicationContext(), R.drawable.appsso_reg));
            WebViewClient webViewClient = new WebViewClient();
            this.webView = (WebView) findViewById(R.id.webview_show_login_view);
            this.webView.clearCache(true);
            this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            this.webView.setWebViewClient(webViewClient);
            // On API levels 11 through 16 the built-in searchBoxJavaBridge_ interface is removed
            // before JavaScript is enabled below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
            }
            this.webView.setWebChromeClient(new LoginViewChromeClient(this));
            this.webView.resumeTimers();
            this.webView.getSettings().setJavaScriptEnabled(true);
            // With the asset base URL, relative references in the page resolve against the app's
            // assets; no history URL is recorded.
            this.webView.loadDataWithBaseURL("file:///android_asset/", this.html, "text/html", "utf-8", null);
        } catch (IOException e) {
            e.getMessage();
            Logger.error();
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.webView != null) {
            // WebView timers are shared across the whole process, so they are resumed each time
            // this screen returns to the foreground.
            this.webView.resumeTimers();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1000 finishes this screen; results for any other code are ignored.
        switch (requestCode) {
            case 1000:
                finish();
                return;
            default:
                return;
        }
    }
}
