/*
 * Resolves a tapped card to its list item at click time and hands that item's owner to
 * EventOpener.openEvent, reading the adapter's items through opener.fragment.
 */
package haas;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.emg.fragment.EventOpener;

/**
 * Tap on an event card of the list (the current-event and current-emergency cards): opens the
 * event of the card's row.
 */
public final class CurrentEventClickListener extends BaseClickListener {
    public final RecyclerView.ViewHolder holder;
    public final EventOpener opener;

    public CurrentEventClickListener(RecyclerView.ViewHolder holder, EventOpener opener) {
        this.holder = holder;
        this.opener = opener;
    }

    @Override
    public void onViewClicked(View view) {
        // The position is read at click time rather than bind time, so rows that were moved or
        // inserted since binding still map to the right item.
        int position = holder.getAdapterPosition();
        // A negative position means the holder shows no row any more.
        if (position < 0) {
            return;
        }
        ListEntry item = opener.fragment.adapter.items.get(position);
        // Entries of any other ListEntry kind do nothing.
        if (item instanceof ListItem) {
            opener.openEvent(((ListItem) item).owner);
        }
    }
}
