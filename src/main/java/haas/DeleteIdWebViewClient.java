/*
 * Drives the account-deletion page shown in a DeleteIdActivity. Page start and finish toggle the
 * activity's progress bar, and main-frame load errors hide the WebView and show an error dialog. A
 * POST to the delete-user endpoint is reported to the activity, and link navigation is routed by
 * URL to reload, login, signup, logout or completion handling. Every callback works on the single
 * activity given to the constructor, so that activity's webView and progressBar fields must be set
 * before pages load.
 */
package haas;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.DeleteIdActivity;
import jp.co.weltalin.yconnect.sso.DeleteIdBlockLoginDialogInfo;
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment;
import jp.co.weltalin.yconnect.sso.RegisterNewAccountActivity;
import jp.co.weltalin.yconnect.sso.logout.ShowLogoutDialogActivity;

public final class DeleteIdWebViewClient extends WebViewClient {
   public final DeleteIdActivity activity;

   public DeleteIdWebViewClient(DeleteIdActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      DeleteIdActivity target = this.activity;
      // The bar is hidden first, then the activity is told the page finished loading.
      target.hideProgressBar();
      target.onPageLoaded();
   }

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      DeleteIdActivity.Companion companion = DeleteIdActivity.Companion;
      View progressBar = this.activity.progressBar;
      // progressBar must already be assigned; otherwise throwUninitialized is called and the
      // visibility is never changed.
      if (progressBar == null) {
         Checks.throwUninitialized("progressBar");
         throw null;
      }
      progressBar.setVisibility(View.VISIBLE);
   }

   @Override
   public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      // Only failures of the main document act here; failed images, scripts or other subresources
      // leave the page on screen.
      if (request != null && request.isForMainFrame()) {
         if (view != null) {
            view.setVisibility(View.GONE);
         }

         DeleteIdActivity.Companion companion = DeleteIdActivity.Companion;
         this.activity.showErrorDialog();
      }

   }

   @Override
   public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
   }

   @Override
   public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      // The request is only observed. onDeleteFormPosted runs for a POST whose whole URL string
      // equals the delete-user endpoint, so an added query string would not match. The super
      // response is returned, so the WebView still sends the request.
      if (request != null && Checks.areEqual(request.getMethod(), "POST") && Checks.areEqual(request.getUrl().toString(), "https://account.portal.example/delete_user")) {
         this.activity.onDeleteFormPosted();
      }

      return super.shouldInterceptRequest(view, request);
   }

   /**
    * Returns true when this client has taken the URL and false to let the WebView load it. A null
    * URL returns false, and while the activity is finishing every URL returns true with nothing
    * done.
    */
   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      boolean handled = false;
      if (url != null) {
         DeleteIdActivity.Companion companion = DeleteIdActivity.Companion;
         DeleteIdActivity target = this.activity;
         // Built once here for both the login check and the logout parameter lookup below.
         UrlQuery query = new UrlQuery(url);
         // Each handled branch breaks out of this block to reach handled = true; only the final
         // fall-through returns false early.
         handledBlock: {
            if (!target.isFinishing()) {
               // A URL matching the activity's pattern reloads the current page instead of
               // navigating away.
               if (DeleteIdActivity.yahooUrlPattern.matcher(url).matches()) {
                  WebView webView = target.webView;
                  if (webView == null) {
                     Checks.throwUninitialized("webView");
                     throw null;
                  }
                  webView.reload();
               } else if (query.isLoginUrl()) {
                  // For a login URL with no block-login dialog info, launchFromUrl takes the URL
                  // directly.
                  if (target.getBlockLoginDialogInfo() != null) {
                     WebView webView = target.webView;
                     if (webView == null) {
                        Checks.throwUninitialized("webView");
                        throw null;
                     }
                     String currentUrl = webView.getUrl();
                     if (currentUrl != null) {
                        // From these two support articles a login link is handed to launchFromUrl
                        // even while dialog info is present.
                        switch (currentUrl) {
                           case "https://support.portal.example/SccLogin/s/article/H000010768":
                           case "https://support.portal.example/PccLogin/s/article/H000010768":
                              target.launchFromUrl(url);
                              break handledBlock;
                        }
                     }
                     if (target.getBlockLoginDialogInfo() != null) {
                        new ErrorDialogFragment.ErrorDialogConfig(1000, null, null, "OK", null);
                        throw null;
                     }
                  } else {
                     target.launchFromUrl(url);
                  }
               } else if (StringUtils.startsWith(url, "https://account.portal.example/signup", false)) {
                  YJLoginManager.getInstance().getClass();
                  target.startActivity(new Intent(target.getApplicationContext(), RegisterNewAccountActivity.class));
               } else {
                  // Login-config URLs that carry a logout key or .lomsg=1 end here. If the .done
                  // parameter equals the completion URL, logout starts. With no dialog info, a
                  // ShowLogoutDialogActivity opens with enableLoginAnotherAccount set to false.
                  if (url.contains("https://login.portal.example/config/login?")) {
                     HashMap params = (HashMap) query.params;
                     if (params.containsKey("logout") || "1".equals((String) params.get(".lomsg"))) {
                        if (Checks.areEqual(Uri.parse(url).getQueryParameter(".done"), "https://account.portal.example/delete_user/complete")) {
                           target.startLogout();
                           break handledBlock;
                        }
                        DeleteIdBlockLoginDialogInfo dialogInfo = target.getBlockLoginDialogInfo();
                        if (dialogInfo != null) {
                           if (dialogInfo != null) {
                              new ErrorDialogFragment.ErrorDialogConfig(1000, null, null, "OK", null);
                              throw null;
                           }
                           break handledBlock;
                        }
                        YJLoginManager.getInstance().getClass();
                        Intent intent = new Intent(target.getApplicationContext(), ShowLogoutDialogActivity.class);
                        intent.putExtra("enableLoginAnotherAccount", false);
                        target.startActivity(intent);
                        break handledBlock;
                     }
                  }
                  // Any other URL loads normally, except the completion URL before a delete was
                  // requested. For example, the completion URL with getDeleteRequested() false
                  // starts logout and returns true, while with true it returns false and the page
                  // loads.
                  if (!url.equals("https://account.portal.example/delete_user/complete") || target.getDeleteRequested()) {
                     return handled;
                  }
                  target.startLogout();
               }
            }
         }
         // Reached by every branch that breaks out of handledBlock, including the
         // finishing-activity case that does nothing.
         handled = true;
      }
      return handled;
   }
}
