/*
 * Steers page loads inside the account-management web view. Login URLs launch
 * IssueRefreshTokenActivity through the activity's result launcher. After a first page has
 * finished, other http or https links that differ from that page open in an external viewer.
 * currentPageUrl is set only by the first onPageFinished and is not changed afterwards, so it
 * stays the reference page for every later link check.
 */
package haas;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import jp.co.weltalin.yconnect.sso.AccountManagementWebActivity;
import jp.co.weltalin.yconnect.sso.IssueRefreshTokenActivity;

public final class LoginWebViewClient
    extends WebViewClient
{
    public final AccountManagementWebActivity activity;

    public String currentPageUrl;

    public LoginWebViewClient(AccountManagementWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        if(this.currentPageUrl == null) {
            this.currentPageUrl = url;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Intrinsics.checkNotNullParameter("view", view);
        Intrinsics.checkNotNullParameter("url", url);
        // A login URL is always consumed here, so the web view never loads it itself.
        if(new UrlQuery(url).isLoginUrl()) {
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue("applicationContext", applicationContext);
            // The .done query parameter, if present, is URL-decoded as UTF-8 and passed on. When
            // it is absent, or decoding throws, null is passed instead.
            String done = (String) ((HashMap) new UrlQuery(url).params).get(".done");
            String decodedDone;
            if (done != null) {
                try {
                    decodedDone = URLDecoder.decode(done, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    decodedDone = null;
                }
            } else {
                decodedDone = null;
            }
            Intent intent = IssueRefreshTokenActivity.Companion.createIntent(applicationContext, decodedDone, true, true, "login", false);
            activity.getResultLauncher().launch(intent);
            return true;
        } else {
            String pageUrl = currentPageUrl;
            // Before the first page finishes, currentPageUrl is null and every non-login URL loads
            // in the web view. Afterwards, a URL equal to that first page, or one not starting
            // with lowercase http: or https:, still loads in place. Any other URL is sent to
            // ACTION_VIEW.
            if(pageUrl != null && !pageUrl.equals(url) && (kotlin.text.StringsKt.startsWith(url, "http:", false) || kotlin.text.StringsKt.startsWith(url, "https:", false))) {
                AccountManagementWebActivity.Companion companion = AccountManagementWebActivity.Companion;
                AccountManagementWebActivity accountmanagementwebactivity = activity;
                Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // The browser opens in a separate task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                accountmanagementwebactivity.startActivity(intent1);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        // The error is left unanswered: the load is neither cancelled nor continued here.
    }
}
