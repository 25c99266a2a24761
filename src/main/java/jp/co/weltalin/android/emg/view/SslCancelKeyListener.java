package jp.co.weltalin.android.emg.view;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;

public final class SslCancelKeyListener implements DialogInterface.OnKeyListener {
    public final SslErrorHandler handler;
    public final View view;

    public SslCancelKeyListener(SslErrorHandler sslErrorHandler, View view) {
        this.handler = sslErrorHandler;
        this.view = view;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // It acts only on key-up of the Back key, so the key-down is passed on
        // and the handler is cancelled just once.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        this.handler.cancel();
        this.view.setVisibility(View.INVISIBLE);
        // The dialog is dismissed here by hand because returning true consumes Back before the
        // dialog can close itself.
        dialogInterface.dismiss();
        return true;
    }
}
