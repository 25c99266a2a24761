/*
 * A read-only twin of LifelineAdapter. It reuses that adapter's static row factory and binder,
 * always passing false for enabled, so the buttons are disabled. No click listeners are set.
 */
package haas;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.emg.data.source.LifelineDataSelections;

/**
 * The lifeline detail screen's list: each lifeline of the post with the status chosen for it, as
 * the post screen's rows show them; here they can't be changed. No selections, no rows.
 */
public final class LifelineSelectionAdapter extends DataHelper {
    public final Context context;
    public final LifelineDataSelections selections;

    public LifelineSelectionAdapter(Context context, LifelineDataSelections selections) {
        this.context = context;
        this.selections = selections;
    }

    @Override
    public int getItemCount() {
        // A null selections gives zero rows, so onBindViewHolder is never reached with null.
        return selections == null ? 0 : selections.count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return LifelineAdapter.createRow(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes LifelineAdapter rows.
        LifelineAdapter.bindRow((LifelineAdapter.ViewHolder) holder, selections, position, false);
    }
}
