package haas;

import android.view.View;

/** A registered site's trash button: asks before deleting the site and logs the click. */
public final class EditClickListener extends BaseClickListener {
    public final RegisteredSitesFragment fragment;
    public final UserReport2 site;
    public final int position;

    public EditClickListener(RegisteredSitesFragment fragment, UserReport2 site, int position) {
        this.fragment = fragment;
        this.site = site;
        this.position = position;
    }

    @Override
    public final void handleClick(View view) {
        fragment.presenter.confirmDelete(site.parent);
        fragment.logger.listLogger.logClick(position, SiteCategory.Link.TRASH);
    }
}
