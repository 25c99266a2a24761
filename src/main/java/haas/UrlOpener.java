/*
 * Routes a link by host. Without outside set, a host accepted by the CommonUtils2 host check opens
 * WebViewActivity with the original URL string as an extra. Every other link goes to an
 * ACTION_VIEW intent, which is started only when some app resolves it.
 */
package haas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import jp.co.weltalin.android.emg.view.WebViewActivity;

/**
 * Opens a link from a page: the app's own hosts in the in-app browser unless outside is asked for,
 * any other address in an app that can view it.
 */
public final class UrlOpener {
    private UrlOpener() {
    }

    public static void open(Activity activity, String url, boolean outside) {
        Uri uri = Uri.parse(url);
        if (!outside && CommonUtils2.isYahooHost(uri.getHost())) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("from_page", "other");
            activity.startActivity(intent);
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        // Resolving first means no intent is started that no app can handle; with no handler, a
        // long toast appears and nothing opens.
        if (CommonUtils2.canResolveIntent(activity, view)) {
            activity.startActivity(view);
        } else {
            Toast.makeText(activity, "このURLは開けません", Toast.LENGTH_LONG).show();
        }
    }
}
