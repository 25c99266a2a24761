/*
 * Login callback for a web view screen. After the base handling, it refreshes user info on both
 * success and failure. For the two login types that need a page change, it loads the activity's
 * done page.
 */
package haas;

import jp.co.weltalin.android.emg.view.WebViewBaseActivity;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

public final class WebViewLoginCallback extends HaasLoginHelper.HaasLoginCallback
{
  public final WebViewBaseActivity activity;

  public WebViewLoginCallback(WebViewBaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onLoginSuccess(SSOLoginTypeDetail detail)
  {
    super.onLoginSuccess(detail);
    UserInfoUpdateService.updateUserInfoForJava(this.activity);
    // An explicit login request or a switch to another account reloads the web view, using
    // doneParam when it is present and a fixed portal page when doneParam is null or empty.
    if (SSOLoginTypeDetail.REQUEST_LOGIN.equals(detail))
    {
      if (CommonUtils2.isNullOrEmpty(this.activity.doneParam))
        this.activity.webView.loadUrl("https://m.portal.example");
      else
        this.activity.webView.loadUrl(this.activity.doneParam);
    }
    if (SSOLoginTypeDetail.LOGIN_ANOTHER_ACCOUNT.equals(detail))
    {
      if (CommonUtils2.isNullOrEmpty(this.activity.doneParam))
        this.activity.webView.loadUrl("https://m.portal.example");
      else
        this.activity.webView.loadUrl(this.activity.doneParam);
    }
  }

  @Override
  public final void onLoginFailed()
  {
    // User info is refreshed after a failed login too, so the activity's state is updated either
    // way.
    super.onLoginFailed();
    UserInfoUpdateService.updateUserInfoForJava(this.activity);
  }
}
