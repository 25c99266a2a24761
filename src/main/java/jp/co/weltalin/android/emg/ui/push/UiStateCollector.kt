package jp.co.weltalin.android.emg.ui.push

import haas.EventListAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * プログレスサークルの表示制御
 */
class UiStateCollector(
    private val activity: PushHistoryActivity
) : FlowCollector<PushHistoryViewModel.PushHistoryUiState> {
    override suspend fun emit(value: PushHistoryViewModel.PushHistoryUiState) {
        val state = value
        // Refresh spinner follows isLoading on every state, even when isReload is false.
        activity.binding.swipeRefresh.isRefreshing = state.isLoading
        // 状態がリロード状態かどうかを判断
        if (state.isReload) {
            // 表示単位の更新
            state.durationText?.let { durationText ->
                activity.binding.durationText.text = durationText
            }

            // アピールイベントの更新
            if (state.appealEvents.isNotEmpty()) {
                (activity.binding.recyclerView.adapter as? EventListAdapter)?.apply {
                    // Copied into a mutable set so the adapter does not share the state's
                    // collection.
                    appealEvents = state.appealEvents.toMutableSet()
                    // Only rows already in the adapter are redrawn; the event list, if also new,
                    // gets a full refresh below.
                    notifyItemRangeChanged(0, events.size)
                }
            }

            // イベント一覧の更新
            if (state.showEventCellList.isNotEmpty()) {
                (activity.binding.recyclerView.adapter as? EventListAdapter)?.apply {
                    // An empty cell list leaves the current list on screen rather than clearing
                    // it.
                    events = state.showEventCellList
                    notifyDataSetChanged()
                }
            }

            // フラグを変更: only if the state is still the one handled here, so a newer state (a
            // refresh finished meanwhile on another thread) keeps its isReload and is shown next.
            activity.historyViewModel.mutableUiState.compareAndSet(state, state.copy(isReload = false))
        }
    }
}
