/*
 * Holds the fragment and the site row the dialog was opened for. A click passes the row's parent
 * field to the presenter's removeSite, whatever button index arrives.
 */
package haas;

import android.content.DialogInterface;

/** The delete confirmation's delete button: the presenter removes the site. */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final RegisteredSitesFragment view;
    public final UserReport2 site;

    public DeleteConfirmListener(RegisteredSitesFragment view, UserReport2 site) {
        this.view = view;
        this.site = site;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        view.presenter.removeSite(site.parent);
    }
}
