/*
 * Reacts to a swipe-to-refresh gesture by asking the fragment's listener to refresh, then hides
 * the spinner after a fixed delay.
 */
package jp.co.weltalin.android.emg.fragment;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 引っ張りリフレッシュの受付リスナ。
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OneAreaEventFragment fragment;

    /**
     * コンストラクタ。
     *
     * @param fragment 親フラグメント。
     */
    public RefreshListener(final OneAreaEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.listener.refresh();
        // 500ms 後にリフレッシュ中の表示を止める
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RefreshListener.this.fragment.swipeRefreshLayout.setRefreshing(false);
            }
        }, 500L);
    }
}
