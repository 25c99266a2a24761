package haas;

import android.view.View;

public final class SetAreaClickListener extends BaseClickListener {
    public final int areaId;
    public final City item;
    public final AreaListAdapter.ItemViewHolder owner;

    public SetAreaClickListener(AreaListAdapter.ItemViewHolder owner, City item, int areaId) {
        this.owner = owner;
        this.item = item;
        this.areaId = areaId;
    }

    @Override
    public final void onClicked(View view) {
        // Selects the area first, then logs the click with this area id.
        this.owner.outer.presenter.selectArea(this.item);
        this.owner.outer.tracker.clickLogger.logClick(this.areaId, UserLog.Action.SETAREA);
    }
}
