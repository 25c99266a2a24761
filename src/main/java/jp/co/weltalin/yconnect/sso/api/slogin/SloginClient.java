/*
 * Builds a login page address from the values given to the constructor and loads it into a WebView
 * inside the caller's activity. Page events go to a SloginWebViewClient that receives this object
 * and the listener. loadLoginPage is the entry point: it initializes the SDK, sets the layout,
 * builds the address and starts loading. Any exception during that setup is reported through the
 * listener's error callback.
 */
package jp.co.weltalin.yconnect.sso.api.slogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import jp.co.weltalin.yconnect.sdk.R;

import common.SdkInitializer;
import common.SloginWebViewClient;
import core.SloginListener;
import jp.co.weltalin.yconnect.YJLoginManager;

/**
 * Suppresses the lint warning for the setJavaScriptEnabled(true) call in loadLoginPage.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SloginClient extends FragmentActivity {

    private static final String TAG = SloginClient.class.getSimpleName();
    public Uri.Builder uriBuilder = new android.net.Uri.Builder();
    public SloginListener callback = null;
    private String token;
    private String snonce;
    private String loginType;
    private String clientId;
    private String sdkVersion;
    private String loginTypeDetail;
    private WebView webView;
    private Activity activity;

    /**
     * Only stores the values; nothing is checked until buildUrl reads them during loadLoginPage.
     */
    public SloginClient(String token, String snonce, String loginType, String clientId, String sdkVersion, String loginTypeDetail, SloginListener callback) {
        this.token = token;
        this.snonce = snonce;
        this.loginType = loginType;
        this.clientId = clientId;
        this.sdkVersion = sdkVersion;
        this.loginTypeDetail = loginTypeDetail;
        this.callback = callback;
    }

    public final void loadLoginPage(final FragmentActivity activity) {
        try {
            SdkInitializer.initialize();
            this.activity = activity;
            // The layout must be set before findViewById below; otherwise the lookup finds no
            // WebView and the resulting exception goes to the error callback.
            activity.setContentView(R.layout.appsso_webview_slogin);

            SloginWebViewClient client = new SloginWebViewClient(this, callback);
            String url = buildUrl();

            webView = (WebView) activity.findViewById(R.id.webview_slogin);
            // Passing true also clears the cache files on disk, not just memory.
            webView.clearCache(true);
            webView.resumeTimers();
            webView.setWebViewClient(client);
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);

            // The page keeps loading while the view is hidden.
            webView.setVisibility(View.GONE);

            // Remove the search box bridge that older WebViews expose to JavaScript
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
            }
        } catch (Exception e) {
            // Every setup failure ends here with a null argument, including a null
            // loginTypeDetail, which throws in buildUrl's equals call.
            callback.onSloginError(null);
        }
    }

    private String buildUrl() {
        Uri sLoginUri = null;
        // A static flag on the manager picks which of the two hosts the address uses.
        if (YJLoginManager.useAlpha) {
            sLoginUri = Uri.parse("https://alpha.auth.login.weltalin.co.jp/yconnect/v1/slogin");
        } else {
            sLoginUri = Uri.parse("https://yjapp.auth.login.weltalin.co.jp/yconnect/v1/slogin");
        }
        uriBuilder.scheme(sLoginUri.getScheme());
        uriBuilder.authority(sLoginUri.getAuthority());
        uriBuilder.path(sLoginUri.getPath());
        uriBuilder.appendQueryParameter("token", token);
        uriBuilder.appendQueryParameter("snonce", snonce);
        uriBuilder.appendQueryParameter("login_type", loginType);
        uriBuilder.appendQueryParameter("client_id", clientId);
        // The version gets a trailing "a", so "6.0.0" is sent as "6.0.0a".
        uriBuilder.appendQueryParameter("sdk", sdkVersion + "a");
        // For "app_login_refresh_token" or "app_login_another_account" the parameter is left out,
        // while any other value such as "app_login" is sent.
        if (!loginTypeDetail.equals("app_login_refresh_token") && !loginTypeDetail.equals("app_login_another_account")) {
            uriBuilder.appendQueryParameter("login_type_detail", loginTypeDetail);
        }
        return uriBuilder.build().toString();
    }

    @Override
    public void finish() {
        // Drops the activity reference saved by loadLoginPage before the normal finish runs.
        this.activity = null;
        super.finish();
    }
}
