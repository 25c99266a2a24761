/*
 * Opens the alert event behind a tapped disaster list row. The holder's adapter position is read
 * at click time. The item at that position in the fragment's adapter list is opened through the
 * EventOpener only when it is a ListItem.
 */
package haas;

import android.view.View;

import androidx.annotation.NonNull;

import jp.co.weltalin.android.emg.fragment.EventOpener;

/**
 * リストの項目のクリックを処理します。
 */
public final class TroubledItemClickListener extends BaseClickListener {
    public final DisasterCardAdapter.NationalEventHolder holder;
    public final EventOpener listener;
    public TroubledItemClickListener (@NonNull DisasterCardAdapter.NationalEventHolder holder,
                               @NonNull EventOpener listener) {
        super();
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onViewClicked(View v) {
        final int position = holder.getAdapterPosition();
        // A negative position, as RecyclerView gives while a row is being removed or rebound,
        // means there is no item and the click is dropped.
        if (position >= 0) {
            final ListEntry item = listener.fragment.adapter.items.get(position);
            if (!(item instanceof ListItem)) {
                return;
            }

            final AlertEvent alertEvent = ((ListItem) item).owner;
            listener.openEvent(alertEvent);
        }
    }
}
