/*
 * Click handler for an area item. It selects the city through the outer fragment's presenter, then
 * logs a set-area click with the area id.
 */
package haas;

import android.view.View;

public final class SetAreaClickListener extends BaseClickListener {
    public final int areaId;
    public final City item;
    public final ExploreFragment.AreaAdapter owner;

    public SetAreaClickListener(ExploreFragment.AreaAdapter owner, City item, int areaId) {
        this.owner = owner;
        this.item = item;
        this.areaId = areaId;
    }

    @Override
    public final void onClicked(View view) {
        // Selection comes first, so the click is logged only if onCitySelected returns normally.
        this.owner.outer.presenter.onCitySelected(this.item);
        this.owner.outer.controller.analyticsAction.logClick(this.areaId, AnalyticsAction.Link.SETAREA);
    }
}
