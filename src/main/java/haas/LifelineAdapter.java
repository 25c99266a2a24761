/*
 * Drives a RecyclerView over a LifelineDataSelections. Row count and labels come from the data.
 * Each row's status lives in its selections array, which choose changes in place. createRow and
 * bindRow are static so that LifelineSelectionAdapter can draw the same rows read-only. The
 * enabled flag gates both the buttons and choose; refresh must follow a change to it, since
 * nothing else redraws the rows.
 */
package haas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.data.ThreeStateStatus;
import jp.co.weltalin.android.emg.data.source.LifelineDataSelections;

/**
 * The lifeline report's list: one row per lifeline with its label and two choices, usable (ON) and
 * not usable (OFF); tapping the chosen one again clears it (NONE). Each change is stored in the
 * selections and told to the listener. While not enabled (a post is being sent) the choices are
 * disabled; refresh redraws the rows after that changes.
 */
public final class LifelineAdapter extends RecyclerView.Adapter<LifelineAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so changes made in choose are seen by everyone holding the
     * same object.
     */
    public final LifelineDataSelections data;
    public final StatusSelector.Listener listener;
    /**
     * A plain field; after flipping it, call refresh so the buttons' enabled state follows.
     */
    public boolean enabled = true;

    public LifelineAdapter(LifelineDataSelections data, StatusSelector.Listener listener) {
        this.data = data;
        this.listener = listener;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final Button on;
        public final Button off;

        public ViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.lifeline_label);
            on = view.findViewById(R.id.lifeline_on);
            off = view.findViewById(R.id.lifeline_off);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // bindRow indexes both the labels and the selections by position, so count must not exceed
        // the length of selections.
        return data.count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindRow(holder, data, position, enabled);
        // The position is read at click time, not captured at bind, so a moved row still updates
        // the right entry. NO_POSITION, seen while a row is being removed, is dropped in choose.
        holder.on.setOnClickListener(v -> choose(holder.getBindingAdapterPosition(), ThreeStateStatus.ON));
        holder.off.setOnClickListener(v -> choose(holder.getBindingAdapterPosition(), ThreeStateStatus.OFF));
    }

    /** A lifeline row (layout lifeline_post_item); the detail screen's list uses it too. */
    public static ViewHolder createRow(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lifeline_post_item, parent, false));
    }

    /** Shows a row's lifeline and its chosen status; its choices can be tapped only when enabled. */
    public static void bindRow(ViewHolder holder, LifelineDataSelections data, int position, boolean enabled) {
        holder.label.setText(data.getLifelineData(position).label);
        // A NONE status leaves both buttons unselected.
        ThreeStateStatus status = data.selections[position];
        holder.on.setSelected(status == ThreeStateStatus.ON);
        holder.off.setSelected(status == ThreeStateStatus.OFF);
        holder.on.setEnabled(enabled);
        holder.off.setEnabled(enabled);
    }

    private void choose(int index, ThreeStateStatus status) {
        if (!enabled || index == RecyclerView.NO_POSITION) {
            return;
        }
        // Toggles: OFF then tap OFF gives NONE, while OFF then tap ON gives ON.
        data.selections[index] = data.selections[index] == status ? ThreeStateStatus.NONE : status;
        // Only the touched row is redrawn.
        notifyItemChanged(index);
        // With no listener the change is still kept in the selections.
        if (listener != null) {
            listener.onStatusChanged(index, data.selections[index]);
        }
    }
}
