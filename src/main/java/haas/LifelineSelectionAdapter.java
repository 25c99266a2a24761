package haas;

import android.content.Context;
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

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final Button on;
        final Button off;

        RowHolder(View view) {
            super(view);
            label = view.findViewById(R.id.lifeline_label);
            on = view.findViewById(R.id.lifeline_on);
            off = view.findViewById(R.id.lifeline_off);
        }
    }

    @Override
    public int getItemCount() {
        return selections == null ? 0 : selections.count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.lifeline_post_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowHolder row = (RowHolder) holder;
        row.label.setText(selections.getLifelineData(position).label);
        ThreeStateStatus status = selections.selections[position];
        row.on.setSelected(status == ThreeStateStatus.ON);
        row.off.setSelected(status == ThreeStateStatus.OFF);
        row.on.setEnabled(false);
        row.off.setEnabled(false);
    }
}
