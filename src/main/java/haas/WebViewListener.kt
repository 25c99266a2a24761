/*
 * Both getters may return null, so callers must handle a screen that has no area or no log
 * delegate.
 */
package haas

import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import jp.co.weltalin.android.emg.model.AreaInfo

/**
 * A web page screen that follows its page: told when the page changes, and asked for the area it
 * shows and for its log modules.
 */
interface WebViewListener {
    fun getAreaInfo(): AreaInfo?

    fun addLogEntries(entries: CustomLogList<CustomLogMap<*, *>>)

    fun getLogDelegate(): TimelineLogDelegate?

    fun onPageChanged(url: String?)
}
