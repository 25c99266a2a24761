/*
 * Dialog click handler that opens the Google Play details page for a fixed app package, passing
 * the stored referrer as a query parameter. If the activity cannot be started, a message dialog
 * asks the user to open Google Play and install the app manually. A failure while showing that
 * dialog is ignored, so a click never throws.
 */
package haas;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class MarketLinkClickListener implements DialogInterface.OnClickListener {
    public final String referrer;

    public final Activity activity;

    public MarketLinkClickListener(Activity activity, String referrer) {
        this.referrer = referrer;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and button index are not used, so any button bound to this listener opens the
        // store.
        Uri uri = Uri.parse("market://details?id=jp.co.weltalin.android.vassist&referrer=" + referrer);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                // アプリストアが起動できなかった旨を表示する
                MessageDialogs.show(activity,
                        "「Google Play」が正常に起動できませんでした。" + "\n"
                                + "お手数をお掛けしますが「Google Play」を起動し、「音声アシスト」をインストールしてください。",
                        activity.getPackageName());
            } catch (Exception ex) {
            }

        }

    }
}
