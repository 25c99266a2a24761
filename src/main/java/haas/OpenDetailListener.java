/*
 * Opens a registered site's map through the fragment's presenter, then logs the click at the
 * position given at construction.
 */
package haas;

import android.view.View;

/** A registered site's row: opens the site on the map and logs the click at the row's index. */
public final class OpenDetailListener extends BaseClickListener {
    public final RegisteredSitesFragment fragment;
    public final UserReport2 site;
    public final int position;

    public OpenDetailListener(RegisteredSitesFragment fragment, UserReport2 site, int position) {
        this.fragment = fragment;
        this.site = site;
        this.position = position;
    }

    @Override
    public final void handleClick(View view) {
        // The presenter gets the site's parent, not the site itself.
        fragment.presenter.openSiteMap(site.parent);
        fragment.logger.listLogger.logClick(position, SiteCategory.Link.SHELTER);
    }
}
