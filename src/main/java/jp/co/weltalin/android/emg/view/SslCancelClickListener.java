/*
 * Listener for an SSL error dialog's button: any click cancels the pending SSL error so the page
 * load does not go ahead, and hides the given view; the button index is ignored.
 */
package jp.co.weltalin.android.emg.view;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.SslErrorHandler;

public final class SslCancelClickListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;
    public final View view;

    public SslCancelClickListener(SslErrorHandler sslErrorHandler, View view) {
        this.handler = sslErrorHandler;
        this.view = view;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.handler.cancel();
        // The failed page is not left showing.
        this.view.setVisibility(View.INVISIBLE);
    }
}
