/*
 * Handles a tap on an area by sending the area to the fragment's presenter, then logging the click
 * with the position fixed at construction.
 */
package haas;

import android.view.View;

public final class AreaClickListener2 implements View.OnClickListener {

    public final ExploreFragment owner;

    public final Area callback;

    public final int index;

    public AreaClickListener2(ExploreFragment owner, Area callback, int index) {
        this.owner = owner;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void onClick(final View v) {
        ExploreFragment owner = this.owner;
        owner.presenter.onAreaSelected(this.callback);
        owner.controller.listEvent.logClick(this.index, ListEvent.Link.AREA);
    }
}
