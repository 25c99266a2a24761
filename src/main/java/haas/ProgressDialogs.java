/*
 * Builds a non-cancelable ProgressDialog with the given message and a fixed theme argument, but
 * does not show it.
 */
package haas;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog helper of the R8-merged AuthorizationUrlBuilder (its createProgressDialog),
 * for callers that need only this member.
 */
public final class ProgressDialogs {
    private ProgressDialogs() {
    }

    public static ProgressDialog createProgressDialog(Context context, String message) {
        // The caller has to call show and later dismiss the dialog itself.
        ProgressDialog dialog = new ProgressDialog(context, 2131952187);
        dialog.setMessage(message);
        // Neither back nor a touch outside closes it; it stays until dismissed in code.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
