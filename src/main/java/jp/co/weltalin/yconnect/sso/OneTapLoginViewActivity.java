/*
 * Shows the stored login as a one-tap page in a WebView, or falls back to OneTapLoginActivity when
 * there is none. onPostCreate fetches the shared data, and onSharedDataLoaded parses the ID token
 * for yid and alias. It then reads the HTML template and hands it to loadOneTapPage, which fills
 * the placeholders and loads the page with a JsAlertClient handling its alerts. The messageHandler
 * receives message 1 at creation and message 2 when the shared data arrives, and is paused,
 * resumed, given and cleared its activity reference in step with the lifecycle.
 */
package jp.co.weltalin.yconnect.sso;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import haas.ColorAttrResolver;
import haas.ConfigCallback;
import haas.DrawableEncoder;
import haas.IdToken;
import haas.LocationCookies;
import haas.PauseHandler;
import haas.SharedDataFetcher;
import haas.WebViewUserAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.yconnect.sdk.R;
import jp.co.weltalin.yconnect.sdk.SharedData;

public class OneTapLoginViewActivity extends AppCompatActivity implements ConfigCallback
{
    public static final int DEFAULT_FLAG = 0;

    /**
     * Page template; loadOneTapPage rewrites it in place, so it must be set before that call.
     */
    public String html;

    /**
     * Set by JsAlertClient when a "change" or "login" alert starts navigation; it is never reset.
     */
    public boolean navigating = false;

    /**
     * Assigned only once a yid is found; JsAlertClient and LoginCheckCallback read it, so it stays
     * null on the fallback paths.
     */
    public YJLoginManager loginManager;

    public WebView webView;

    public final PauseHandler messageHandler = new PauseHandler();

    /**
     * When null, no StatusBarColor extra is forwarded and onResume leaves the status bar alone.
     */
    public Integer statusBarColor = null;

    /**
     * Turns a drawable resource into the text that replaces an image placeholder in the template.
     */
    public final String getResString(int i) {
        return DrawableEncoder.encode(getApplicationContext(), i);
    }

    /**
     * Fallback and post-logout route; finishing afterwards keeps Back from returning to this
     * screen.
     */
    public final void goToOneTapLogin() {
        Intent intent = new Intent(this, OneTapLoginActivity.class);
        Integer color = this.statusBarColor;
        if (color != null) {
            intent.putExtra("StatusBarColor", color.intValue());
        }
        startActivity(intent);
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadOneTapPage(String yid, String alias, String token, String snonce) {

        // %yid receives the alias, while the real yid goes only to JsAlertClient.
        this.html = this.html.replaceAll("%yid", alias);
        InputStream styleStream = getResources().openRawResource(R.raw.appsso_style);
        String css = "";
        try {
            // The buffer is sized by available() and filled by one read; on IOException css stays
            // empty and %css is removed from the page.
            byte[] buffer = new byte[styleStream.available()];
            styleStream.read(buffer);
            css = new String(buffer);
        } catch (IOException ignored) {}

        this.html = this.html.replaceAll("%css", css);

        this.html = this.html.replaceAll("%appsso_y129", getResString(R.drawable.appsso_y129));
        this.html = this.html.replaceAll("%appsso_logo", getResString(R.drawable.appsso_logo));
        // Each %..._on placeholder is replaced before its shorter prefix: replacing
        // %appsso_proceed first would also match inside %appsso_proceed_on and leave a stray _on
        // after the inserted text.
        this.html = this.html.replaceAll("%appsso_proceed_on", getResString(R.drawable.appsso_proceed_on));
        this.html = this.html.replaceAll("%appsso_proceed", getResString(R.drawable.appsso_proceed));
        this.html = this.html.replaceAll("%appsso_switch_on", getResString(R.drawable.appsso_switch_on));
        this.html = this.html.replaceAll("%appsso_switch", getResString(R.drawable.appsso_switch));
        this.html = this.html.replaceAll("%appsso_delete_on", getResString(R.drawable.appsso_delete_on));
        this.html = this.html.replaceAll("%appsso_delete", getResString(R.drawable.appsso_delete));
        this.html = this.html.replaceAll("%appsso_setting_on", getResString(R.drawable.appsso_setting_on));
        this.html = this.html.replaceAll("%appsso_setting", getResString(R.drawable.appsso_setting));

        WebViewClient webViewClient = new WebViewClient();

        // The layout must already be set (onSharedDataLoaded does it); if the view is not found,
        // the activity just finishes.
        WebView webView = (WebView)findViewById(R.id.webview_onetap_login_view);
        this.webView = webView;
        if (webView == null) {
            finish();
            return;
        }
        LocationCookies.enableCookies(webView);

        // clearCache(true) also drops disk-cached files.
        this.webView.clearCache(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.setWebViewClient(webViewClient);
        // The chrome client is where page alerts become native actions; JavaScript is enabled
        // below so the page can raise them.
        this.webView.setWebChromeClient(new JsAlertClient(this, token, snonce, yid));
        this.webView.getSettings().setUserAgentString(WebViewUserAgent.buildUserAgent(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        // resumeTimers acts on every WebView in the process, not only this one.
        this.webView.resumeTimers();
        // The asset base URL lets relative references in the template resolve to files under the
        // app's assets.
        this.webView.loadDataWithBaseURL("file:///android_asset/", this.html, "text/html", "utf-8", null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.statusBarColor = ColorAttrResolver.getStatusBarColor(getIntent());
        this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the handler's reference so it no longer points at the destroyed activity.
        this.messageHandler.activity = null;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // When the page has no history, Back asks the page for isSet, whose
        // alert ("true" or "false") decides whether to toggle the setting or finish.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        WebView webView = this.webView;
        if (webView != null && !webView.canGoBack()) {
            this.webView.loadUrl("javascript:alert(isSet)");
            // super is skipped, so the activity stays open here; the page's "true" or "false"
            // alert reply decides what happens next.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.messageHandler.paused = true;
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // The result arrives in onSharedDataLoaded, which builds the page.
        new SharedDataFetcher(getApplicationContext()).start(this, 2);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer color = this.statusBarColor;
        if (color != null) {
            ColorAttrResolver.applyStatusBarColor(this, color);
        }
        WebView webView = this.webView;
        if (webView != null) {
            webView.resumeTimers();
        }
        // The handler gets the activity back before resume(), matching the clear in onDestroy.
        this.messageHandler.activity = this;
        this.messageHandler.resume();
    }

    @Override
    public final void onSharedDataLoaded(SharedData sharedData) {
        // Message 2 is sent on every result, including the fallback paths below.
        this.messageHandler.sendMessage(this.messageHandler.obtainMessage(2));
        // Without an ID token there is no account to show, so the user goes straight to
        // OneTapLoginActivity.
        if (sharedData == null || TextUtils.isEmpty(sharedData.idToken)) {
            goToOneTapLogin();
            return;
        }

        String token = sharedData.idToken;
        String snonce = sharedData.sharedNonce;

        // The same token is parsed twice, once for yid and once for alias; a parse failure sends
        // the user to the fallback for yid but only leaves alias null.
        String yidToken = sharedData.idToken;
        String yid;
        if (!TextUtils.isEmpty(yidToken)) {
            try {
                yid = new IdToken(yidToken).yid;
            } catch (IdTokenException e) {
                yid = null;
            }
        } else {
            yid = null;
        }

        String alias = null;

        String idToken = sharedData.idToken;
        if (!TextUtils.isEmpty(idToken)) {
            try {
                alias = new IdToken(idToken).alias;
            } catch (IdTokenException ignored) {}
        }
        if (yid == null) {
            goToOneTapLogin();
            return;
        }
        this.loginManager = YJLoginManager.getInstance();
        // The content view is set here rather than in onCreate, so the fallback paths never
        // inflate the WebView layout.
        setContentView(R.layout.appsso_webview_onetap_login_view);

        InputStream stream = getResources().openRawResource(R.raw.appsso_login_onetap);
        StringBuilder htmlBuilder = new StringBuilder();

        // Reads the template line by line, restoring the newline that readLine strips; an
        // IOException leaves nothing loaded into the WebView.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                htmlBuilder.append(line);
                htmlBuilder.append("\n");
            }
            this.html = htmlBuilder.toString();
            stream.close();
            reader.close();
            loadOneTapPage(yid, alias, token, snonce);
        } catch (IOException ignored) {}
    }
}
