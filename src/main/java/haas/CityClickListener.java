/*
 * Click handler for one city row: it passes the city to the owning fragment's presenter, then logs
 * the click with the row position as a CITY link.
 */
package haas;

import android.view.View;

public final class CityClickListener extends BaseClickListener {
	public final City item;
	public final int position;
	public final AreaSelectFragment.ChildAdapter parent;

	public CityClickListener(AreaSelectFragment.ChildAdapter parent, City item, int position) {
		this.parent = parent;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		parent.fragment.presenter.onCitySelected(this.item);
		parent.fragment.navigator.itemLinks
				.logClick(this.position, ItemLinkModule.Link.CITY);
	}
}
