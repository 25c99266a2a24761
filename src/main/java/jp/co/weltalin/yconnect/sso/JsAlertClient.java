/*
 * Turns JavaScript alert() calls from the one-tap page into native actions, using the alert
 * message as a command word. It holds the owning OneTapLoginViewActivity plus the token, nonce and
 * yid the page was built for. "change" and "login" start another activity and finish; "delete"
 * opens a confirmation dialog that leads to logout; "true" and "false" answer the Back-key isSet
 * query. The activity's navigating flag is shared state that lets only the first navigating alert
 * act.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

final class JsAlertClient extends WebChromeClient
{
    final OneTapLoginViewActivity activity;

    /**
     * Values from the shared data: token and nonce are forwarded to OneTapLoginActivity on
     * "login", and yid is the account the delete path logs out.
     */
    final String token;
    final String nonce;
    final String yid;

    JsAlertClient(OneTapLoginViewActivity oneTapLoginViewActivity, String token, String nonce, String yid) {
        this.activity = oneTapLoginViewActivity;
        this.token = token;
        this.nonce = nonce;
        this.yid = yid;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, final String message, JsResult jsResult) {
        switch (message) {
            case "change":
                // A repeated "change" or "login" alert after navigation began is ignored, so only
                // one activity is started.
                if (!this.activity.navigating) {
                    this.activity.navigating = true;
                    this.activity.loginManager.getClass();
                    Intent intent = new Intent(this.activity.getApplicationContext(), SelectAccountLoginActivity.class);
                    Integer color = this.activity.statusBarColor;
                    if (color != null) {
                        intent.putExtra("StatusBarColor", color.intValue());
                    }
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
                break;
            case "delete": {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle("確認");
                builder.setMessage("端末に保存されているログイン情報が削除されます。\nYahoo! JAPAN提供アプリでログインする際に再度IDおよびパスワードの入力が求められます。");
                // The positive button leads through ChangeDeleteListener and LoginCheckCallback to
                // logout; the negative one only closes the dialog.
                builder.setPositiveButton("削除する", new ChangeDeleteListener(this));
                CancelDialogListener cancelDialogListener = new CancelDialogListener();
                builder.setNegativeButton("キャンセル", cancelDialogListener);
                builder.create().show();
                break;
            }
            case "true":
                // Reply to the isSet query sent on Back: a set value makes the page run tglSetting
                // instead of the activity closing.
                this.activity.webView.loadUrl("javascript:tglSetting()");
                break;
            case "false":
                this.activity.finish();
                break;
            case "login":
                if (!this.activity.navigating) {
                    this.activity.navigating = true;
                    // Unlike "change", this intent carries the token and nonce but no status bar
                    // color.
                    Intent intent2 = new Intent(this.activity, OneTapLoginActivity.class);
                    intent2.putExtra("token", this.token);
                    intent2.putExtra("snonce", this.nonce);
                    this.activity.startActivity(intent2);
                    this.activity.finish();
                }
                break;
            default:
                break;
        }
        // Every message, known or not, is confirmed and true is returned, so the WebView shows no
        // dialog of its own and the page's alert call returns.
        jsResult.confirm();
        return true;
    }
}
