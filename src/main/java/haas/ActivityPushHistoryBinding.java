/*
 * Inflates the push history layout and keeps typed fields for its views, each found once by id, so
 * the screen code reads them directly.
 */
package haas;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.emg.R;

/**
 * Views of the push history screen (layout activity_push_history) that PushHistoryActivity and its
 * collectors use: the toolbar, its close text, the shown period, the pull-to-refresh and the list.
 */
public final class ActivityPushHistoryBinding {
    public final View root;
    public final Toolbar toolbar;
    public final TextView closeText;
    public final TextView durationText;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    /**
     * An id absent from the layout leaves its field null.
     */
    private ActivityPushHistoryBinding(View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.closeText = root.findViewById(R.id.push_history_close);
        this.durationText = root.findViewById(R.id.push_history_duration);
        this.swipeRefresh = root.findViewById(R.id.push_history_swipe_refresh);
        this.recyclerView = root.findViewById(R.id.push_history_list);
    }

    public static ActivityPushHistoryBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, nothing is attached and no parent supplies
        // layout parameters, so the caller must add the returned root itself, for example as the
        // content view.
        return new ActivityPushHistoryBinding(inflater.inflate(R.layout.activity_push_history, null, false));
    }

    public View getRoot() {
        return root;
    }
}
