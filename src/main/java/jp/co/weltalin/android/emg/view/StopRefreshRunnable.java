/*
 * When run, it stops the held layout's pull-to-refresh spinner; the activity posts it one second
 * after starting a reload.
 */
package jp.co.weltalin.android.emg.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class StopRefreshRunnable implements Runnable {
    public final SwipeRefreshLayout layout;

    public StopRefreshRunnable(SwipeRefreshLayout swipeRefreshLayout) {
        this.layout = swipeRefreshLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.layout.setRefreshing(false);
    }
}
