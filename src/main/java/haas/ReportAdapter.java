/*
 * Single-choice list adapter: each row is a platform CheckedTextView showing a situation's name,
 * checked when its position equals selected. A tap moves selected to the tapped row and redraws
 * both the old and the new row, and getSelected hands the chosen situation to the form when it
 * posts.
 */
package haas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.weltalin.android.emg.data.UserReportSituationType;

/** The post form's list of situations to choose from; a tap selects one. */
public final class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.Holder> {
    public final List<UserReportSituationType> items;
    /** The chosen row, or -1. */
    public int selected = -1;

    public ReportAdapter(List<UserReportSituationType> items) {
        this.items = items;
    }

    public UserReportSituationType getSelected() {
        // Any negative selected gives null; a non-negative one indexes items directly.
        return selected < 0 ? null : items.get(selected);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final CheckedTextView text = (CheckedTextView) holder.itemView;
        text.setText(items.get(position).name);
        text.setChecked(position == selected);
        // The listener is set at each bind and reads the holder's position at tap time, so a row
        // that moved since binding still selects its current item.
        text.setOnClickListener(v -> {
            final int previous = selected;
            selected = holder.getBindingAdapterPosition();
            if (previous >= 0) {
                notifyItemChanged(previous);
            }
            // Redrawing the previous row is what unchecks it; tapping the selected row again only
            // redraws it.
            notifyItemChanged(selected);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
