/*
 * Handles the three items of a share dialog shown by a WebViewActivity. Index 0 shares the page
 * title and URL through a chooser, 1 opens the stored url in a browser, and 2 copies it to the
 * clipboard. Each handled item is logged to analytics first; other indices are ignored.
 */
package haas;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import jp.co.weltalin.android.emg.view.WebViewActivity;

public final class ShareDialogListener implements DialogInterface.OnClickListener {
    public final WebViewActivity activity;
    public final String url;

    public ShareDialogListener(WebViewActivity webViewActivity, String str) {
        this.activity = webViewActivity;
        this.url = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WebViewActivity webViewActivity = this.activity;
        if (i == 0) {
            AnalyticsLogger.logClickDefault(webViewActivity.logSender, "shrdlg", "share");
            // Without a web view nothing is shared, although the click has already been logged.
            if (webViewActivity.webView != null) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", webViewActivity.webView.getTitle());
                // Example: title T and URL U give T, a space and a newline, then U, a space and a
                // newline, then a fixed hashtag.
                intent.putExtra("android.intent.extra.TEXT",
                        webViewActivity.webView.getTitle() + " \n" + webViewActivity.webView.getUrl() + " \n#防災速報");
                webViewActivity.startActivity(Intent.createChooser(intent, webViewActivity.getString(2131886836)));
            }
        } else if (i == 1) {
            AnalyticsLogger.logClickDefault(webViewActivity.logSender, "shrdlg", "browser");
            // Items 1 and 2 use the url passed to the constructor, not the web view's current URL.
            CommonUtils2.openInBrowser(this.url, this.activity);
        } else if (i == 2) {
            AnalyticsLogger.logClickDefault(webViewActivity.logSender, "shrdlg", "copy_url");
            // The toast appears only when copyToClipboard reports success.
            if (CommonUtils2.copyToClipboard(this.activity.getApplicationContext(), this.url)) {
                Toast.makeText(this.activity, "クリップボードにコピーしました", Toast.LENGTH_LONG).show();
            }
        }
    }
}
