/*
 * Handles the item chosen in a URL dialog. It logs each choice through AnalyticsLogger, then opens
 * the URL in a browser or copies it to the clipboard.
 */
package haas;

import android.content.DialogInterface;
import android.widget.Toast;

import jp.co.weltalin.android.emg.view.WebViewActivity;

public final class UrlDialogClickListener implements DialogInterface.OnClickListener {
    public final WebViewActivity activity;
    public final String url;

    public UrlDialogClickListener(WebViewActivity activity, String str) {
        this.activity = activity;
        this.url = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = this.url;
        WebViewActivity webViewActivity = this.activity;
        // i is the position of the chosen item; position 0 opens the link, position 1 copies it,
        // and any other position does nothing.
        if (i == 0) {
            AnalyticsLogger.logClickDefault(webViewActivity.logSender, "urldlg", "link");
            CommonUtils2.openInBrowser(str, webViewActivity);
        } else if (i == 1) {
            AnalyticsLogger.logClickDefault(webViewActivity.logSender, "urldlg", "copy_url");
            // A long toast is shown only when the copy reports success.
            if (CommonUtils2.copyToClipboard(webViewActivity.getApplicationContext(), str)) {
                Toast.makeText(webViewActivity, "クリップボードにコピーしました", Toast.LENGTH_LONG).show();
            }
        }
    }
}
