/*
 * Forwards list scroll-state changes to the area settings activity's presenter and ignores
 * per-frame scroll positions.
 */
package haas;

import android.widget.AbsListView;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

public final class AreaSettingsScrollListener implements AbsListView.OnScrollListener {
    public final AreaSettingsActivity activity;

    public AreaSettingsScrollListener(AreaSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Fires on each state change (touch scroll, fling, idle), so one gesture may call
     * onListScrolled several times; activity.presenter must be non-null by then.
     */
    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        this.activity.presenter.onListScrolled();
    }
}
