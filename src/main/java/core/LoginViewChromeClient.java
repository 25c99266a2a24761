/*
 * Turns JavaScript alerts on the login menu page into navigation, with the alert's message naming
 * the screen to open. A tapped flag on the menu screen lets only the first recognized alert open a
 * screen. Request code 1000 is what the menu watches for in order to close when that screen
 * returns.
 */
package core;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import jp.co.weltalin.yconnect.sso.AppLoginActivity;
import jp.co.weltalin.yconnect.sso.RegistNewAccountActivity;
import jp.co.weltalin.yconnect.sso.ShowLoginViewActivity;

/**
 * The alerts of the SDK's older login menu page (ShowLoginViewActivity): "login" opens the SDK's
 * login screen, "reg" its sign-up screen, only the first tap acts; the app's listener is told of
 * the tap. The menu closes when the opened screen returns (request 1000). Every alert is confirmed
 * so the page script goes on.
 */
public final class LoginViewChromeClient extends WebChromeClient {
    private final ShowLoginViewActivity activity;

    public LoginViewChromeClient(ShowLoginViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // For example, the message "reg" picks the sign-up screen, while any text other than
        // "login" or "reg" gives null, and that alert is only confirmed.
        Class<?> next = "login".equals(message) ? AppLoginActivity.class
                : "reg".equals(message) ? RegistNewAccountActivity.class : null;
        if (next != null && !ShowLoginViewActivity.isLinkTapped(activity)) {
            ShowLoginViewActivity.markLinkTapped(activity);
            ShowLoginViewActivity.notifyLoginViewAction(activity);
            activity.startActivityForResult(new Intent(activity, next), 1000);
        }
        // Every alert is confirmed, whether acted on or not, so the page script goes on. Returning
        // true keeps the web view from showing its own alert dialog.
        result.confirm();
        return true;
    }
}
