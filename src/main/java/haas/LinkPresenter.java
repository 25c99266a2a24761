/*
 * Takes a link position from the finish dialog, checks it against the link list, logs it, opens
 * its address in another app through a view intent and closes the dialog. view and links are set
 * from outside before any tap.
 */
package haas;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.emg.view.disaster_map.UserReportFinishLink;

/**
 * Presenter of the report finish dialog: holds the dialog and its links; a tapped link is logged
 * (links sit at positions from 1, after the close button) and opened, and the dialog closes.
 */
public final class LinkPresenter {
    public FinishLinksDialog view;
    public ArrayList<UserReportFinishLink> links;

    public List<UserReportFinishLink> getLinks() {
        return links;
    }

    public void onLinkClick(int position) {
        // Out-of-range positions, such as -1 from an unbound row, return here without logging or
        // closing the dialog.
        if (position < 0 || position >= links.size()) {
            return;
        }
        view.linkView.logClick(LinkType.ItemKind.LINK, position + 1);
        String url = links.get(position).url;
        if (url != null) {
            view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        // The dialog closes even when the link had no address, and allowing state loss lets it
        // close after the activity saved its state.
        view.dismissAllowingStateLoss();
    }
}
