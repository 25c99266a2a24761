/*
 * Connects the swipe gesture of the event list to the fragment's listener.
 */
package jp.co.weltalin.android.emg.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of the event list: asks the host to reload the events.
 */
public final class EventRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OneAreaEventFragment fragment;

    public EventRefreshListener(final OneAreaEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        OneAreaEventFragment.OneAreaFragmentListener listener = this.fragment.listener;
        // Without a listener no reload starts, so the spinner is turned off at once instead of
        // staying on.
        if (listener != null) {
            listener.refresh();
        } else {
            this.fragment.setRefreshing(false);
        }
    }
}
