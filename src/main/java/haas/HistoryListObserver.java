/*
 * Resumes a postponed enter transition once the history list has been laid out. Pre-draw runs
 * after layout, so the list's views are at their final positions when the transition starts.
 */
package haas;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.emg.ui.push.PushHistoryActivity;

/**
 * Starts the push history's postponed enter transition once its list is about to be drawn, then
 * removes itself.
 */
public final class HistoryListObserver implements ViewTreeObserver.OnPreDrawListener {
    public final RecyclerView list;
    public final PushHistoryActivity activity;

    public HistoryListObserver(RecyclerView list, PushHistoryActivity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first means the transition is started only once. Returning true lets
        // this frame draw.
        list.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.startPostponedEnterTransition();
        return true;
    }
}
