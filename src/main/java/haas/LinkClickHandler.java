/*
 * Forwards a tapped link position from the finish dialog's list to the dialog's presenter, which
 * does the range check, logging and opening.
 */
package haas;

/** The finish dialog's link-click handler (kind 8 of the merged ClickHandler3): the dialog's presenter takes the tapped link. */
public final class LinkClickHandler {
    public final FinishLinksDialog dialog;

    public LinkClickHandler(FinishLinksDialog dialog) {
        this.dialog = dialog;
    }

    public void onLinkClick(int position) {
        dialog.presenter.onLinkClick(position);
    }
}
