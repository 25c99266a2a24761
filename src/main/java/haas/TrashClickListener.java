/*
 * Click handler for a list row's trash control: asks the fragment's presenter to confirm deletion
 * of the row's parent item, then logs the click with the row position and the TRASH link category.
 */
package haas;

import android.view.View;

public final class TrashClickListener extends BaseClickListener {
    public final UserReport2 checkedSync;
    public final RegisteredSitesFragment fragment;
    public final int position;

    public TrashClickListener(RegisteredSitesFragment registeredSitesFragment, UserReport2 userReport2, int position) {
        super();
        this.fragment = registeredSitesFragment;
        this.checkedSync = userReport2;
        this.position = position;
    }

    @Override // haas.BaseClickListener
    public final void handleClick(View view) {
        // Position is the one captured at construction, so it reflects the row at bind time.
        this.fragment.presenter.confirmDelete(this.checkedSync.parent);
        this.fragment.logger.listLogger.logClick(this.position, SiteCategory.Link.TRASH);
    }
}
