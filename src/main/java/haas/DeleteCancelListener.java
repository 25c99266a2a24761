/*
 * On the cancel button it asks the fragment's presenter to hide the dialog, ignoring which dialog
 * and button it got.
 */
package haas;

import android.content.DialogInterface;

/** The delete confirmation's cancel button: the presenter hides the dialog. */
public final class DeleteCancelListener implements DialogInterface.OnClickListener {
    public final RegisteredSitesFragment view;

    public DeleteCancelListener(RegisteredSitesFragment view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        view.presenter.hideDialog();
    }
}
