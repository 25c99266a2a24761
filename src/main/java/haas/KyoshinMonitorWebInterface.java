/*
 * Bridges a call from page script back onto the main thread: when the page calls onLoaded, the
 * stored Runnable is posted to the main looper.
 */
package haas;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The script interface of the live seismic monitor page (registered as
 * "KyoshinMonitorWebInterface"): the page tells when it has drawn, and the card then shows it.
 */
public final class KyoshinMonitorWebInterface {
    public final Runnable onLoaded;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public KyoshinMonitorWebInterface(Runnable onLoaded) {
        this.onLoaded = onLoaded;
    }

    /**
     * Script calls arrive on a WebView background thread, so the Runnable is posted instead of
     * being run here.
     */
    @JavascriptInterface
    public final void onLoaded() {
        this.handler.post(this.onLoaded);
    }
}
