/*
 * Handles a tap on a recommended pickup item. It asks the fragment's presenter to open the item,
 * then logs the click under the PICKUP link with the position captured when the listener was
 * built.
 */
package haas;

import android.view.View;

/**
 * おすすめイベントアイテムをクリック時のリスナー.
 */
public final class PickupClickListener implements View.OnClickListener {
    public final DisasterHomeFragment holder;
    public final PickupItem item;
    public final int position;

    public PickupClickListener(DisasterHomeFragment disasterHomeFragment, PickupItem item, int position) {
        this.holder = disasterHomeFragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // イベントを選択する
        holder.presenter.openPickup(item);

        holder.component.eventSource.logClick(position, EventLogModule.Link.PICKUP);
    }

}
