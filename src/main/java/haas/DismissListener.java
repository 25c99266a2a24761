/*
 * Dialog button listener with an empty handler, so clicking just lets the dialog close.
 */
package haas;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
