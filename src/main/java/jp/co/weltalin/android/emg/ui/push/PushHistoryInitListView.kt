/*
 * Collects the view model's events into UiEventCollector and its UI state into UiStateCollector,
 * in two coroutines that run in parallel.
 */
package jp.co.weltalin.android.emg.ui.push

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * リスト表示初期化
 */
suspend fun initListView(activity: PushHistoryActivity) {
    // Both collectors are cancelled when the activity stops and started again on each start.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            // ListView初期化
            activity.historyViewModel.events.collect(UiEventCollector(activity))
        }
        launch {
            // ProgressBar表示
            activity.historyViewModel.uiState.collect(UiStateCollector(activity))
        }
    }
}
