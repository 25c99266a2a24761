/*
 * Click handler bound to one city row: each click hands the stored City to the fragment's
 * presenter, then logs the stored position with link HERE through the map mode.
 */
package haas;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ExploreFragment host;
    public final City entry;
    public final int position;

    public ItemClickListener(ExploreFragment fragment, City city, int i) {
        this.host = fragment;
        this.entry = city;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ExploreFragment exploreFragment = this.host;
        exploreFragment.presenter.onCitySelected(this.entry);
        exploreFragment.controller.mapMode.logClick(this.position, MapMode.Link.HERE);
    }
}
