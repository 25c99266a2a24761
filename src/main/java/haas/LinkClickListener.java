/*
 * Turns a tap on a link row into the row's position for the adapter's listener, when one is set.
 */
package haas;

import android.view.View;

/** Click on a row of the finish dialog's link list: hands the row's position to the adapter's listener. */
public final class LinkClickListener implements View.OnClickListener {
    public final int kind;
    public final LinkAdapter adapter;
    public final LinkAdapter.LinkViewHolder holder;

    public LinkClickListener(int kind, LinkAdapter adapter, LinkAdapter.LinkViewHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            // The position is read at tap time rather than bind time, so it follows rows that
            // moved; it is -1 when the row is no longer bound.
            adapter.listener.onLinkClick(holder.getBindingAdapterPosition());
        }
    }
}
