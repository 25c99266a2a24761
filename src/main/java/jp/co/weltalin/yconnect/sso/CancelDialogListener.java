/*
 * Dialog click listener that does nothing, so its button only closes the dialog.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {}
}
