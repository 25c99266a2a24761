/*
 * Holds the pending SslErrorHandler, the page's view and the dialog, and on a back gesture cancels
 * the handler, hides the view and dismisses the dialog, in that order.
 */
package haas;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.window.OnBackInvokedCallback;

/**
 * Predictive back (API 33 and later) on the SSL error dialog: like the Back key, it cancels the
 * insecure load, hides the page and closes the dialog.
 */
public final class SslBackInvokedCallback implements OnBackInvokedCallback {
    public final SslErrorHandler handler;
    public final View view;
    public final AlertDialog dialog;

    public SslBackInvokedCallback(SslErrorHandler handler, View view, AlertDialog dialog) {
        this.handler = handler;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onBackInvoked() {
        // The error handler waits for proceed or cancel, and cancel ends the pending load.
        // INVISIBLE hides the page but keeps its layout space.
        this.handler.cancel();
        this.view.setVisibility(View.INVISIBLE);
        this.dialog.dismiss();
    }
}
