/*
 * Handles the queued UI events from the history view model one at a time. An init event builds the
 * list with its adapter and scroll observer, and a toast event shows a long toast. An update event
 * stores the item count, refreshes appeal events for jis5Digit and sends a history-page view log.
 * Each handled event is then taken out of the view model's event list.
 */
package jp.co.weltalin.android.emg.ui.push

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import haas.AnalyticsLogger
import haas.EventListAdapter
import haas.HistoryListObserver
import haas.ViewObservers
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.customlog.CustomLogList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class UiEventCollector(
    private val activity: PushHistoryActivity
) : FlowCollector<List<PushHistoryViewModel.PushHistoryEvent>> {
    override suspend fun emit(value: List<PushHistoryViewModel.PushHistoryEvent>) {
        value.forEach { uiEvent ->
            when (uiEvent) {
                is PushHistoryViewModel.PushHistoryEvent.InitEventInfoList -> {
                    val recyclerView = activity.binding.recyclerView
                    recyclerView.layoutManager = LinearLayoutManager(activity)
                    recyclerView.adapter = EventListAdapter(
                        activity,
                        uiEvent.showEventCellList,
                        uiEvent.typeInfoList,
                        EventClickListener(activity)
                    )
                    ViewObservers.add(recyclerView, HistoryListObserver(recyclerView, activity))
                }
                is PushHistoryViewModel.PushHistoryEvent.ToastMessage -> {
                    Toast.makeText(activity.applicationContext, uiEvent.message, Toast.LENGTH_LONG).show()
                }
                is PushHistoryViewModel.PushHistoryEvent.UpdateEventList -> {
                    // This count sets the link range below. With 3, the module gets event links 1,
                    // 2 and 3. With 0, the range 1..0 is empty, so the log carries the list module
                    // with no links.
                    activity.itemCount = uiEvent.eventInfoCount

                    // アピールイベントの更新
                    activity.historyViewModel.updateAppealEvents(activity.jis5Digit)

                    // 履歴画面のアクセスログを送信する
                    val params = activity.logParams
                    params["pagetype"] = "history"

                    // リンク要素を作る
                    val module = CustomLogLinkModuleCreator("list")
                    (1..activity.itemCount).forEach { count ->
                        module.addLinks("event", count.toString())
                    }
                    val data = CustomLogList<Any?>().apply {
                        add(module.get())
                    }
                    AnalyticsLogger.logView(activity.customLogSender, data, params)
                }
            }
            // This runs after every branch. The filter drops all events equal to this one,
            // including equal ones that are still queued.
            activity.historyViewModel.mutableEvents.update { list ->
                list.filter { it != uiEvent }
            }
        }
    }
}
