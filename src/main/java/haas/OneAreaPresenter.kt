/*
 * Fetches a badge flag for a URL on a coroutine scope built from a private Job and the given main
 * dispatcher. It stores the flag in badgeVisible and copies it into the fragment's first
 * HeaderItem, then redraws the adapter. isLoading reports that same flag, and cancel() stops any
 * fetch still running.
 */
package haas

import android.content.Context
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment
import jp.co.weltalin.android.emg.model.AreaInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch

class OneAreaPresenter(
    private val fragment: OneAreaEventFragment,
    private val repository: AreaRepository2,
    dispatcher: MainCoroutineDispatcher
): OneAreaContract {
    /**
     * The Job is the parent of every coroutine launched from scope, so cancelling it stops all
     * pending fetches at once.
     */
    private val job = Job()
    private val scope = CoroutineScope(job + dispatcher)

    /**
     * setKeyword's coroutine writes this field and isLoading reads it.
     */
    @JvmField
    var badgeVisible = false

    override fun cancel() {
        job.cancel()
    }

    override fun getReportParams(): Map<String, String> {
        throw NoSuchMethodException()
    }

    override fun onMoreClicked(context: Context) {
    }

    override fun updateReports(report: ReportTop) {
    }

    override fun onItemClick(context: Context, area: Int, tsunami: ReportTop.Lifeline) {
    }

    override fun isLoading(): Boolean = badgeVisible

    override fun setAreaInfo(area: AreaInfo) {
    }

    override fun getEvents(): List<Map<String, String>> {
        throw NoSuchMethodException()
    }

    override fun setKeyword(url: String) {
        scope.launch {
            val response = repository.fetchHistoryBadge(url)
            // An unsuccessful response forces false, so the badge is on only when the fetch
            // succeeded and returned true.
            badgeVisible = if (response.isSuccess) response.success else false

            // Only the first HeaderItem gets the flag; with no result or no header, nothing
            // changes and the adapter is not notified.
            fragment.eventResult?.items.orEmpty().asSequence()
                .filterIsInstance<HeaderItem>()
                .firstOrNull()?.let {
                    it.visible = badgeVisible
                    fragment.adapter?.notifyDataSetChanged()
                }
        }
    }
}
