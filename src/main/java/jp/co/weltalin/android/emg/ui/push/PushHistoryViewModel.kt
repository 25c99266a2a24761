/*
 * Backs a push-history screen for one area. It keeps the area's events in eventInfoList and turns
 * a duration-filtered subset into display cells: an error message, date headers, a no-event cell
 * and numbered event rows. These cells are published through uiState, while toasts and count
 * notices pile up in events. updateEventCellList fetches the history, saves it and reloads it from
 * storage, then rebuilds the cells, prunes old local rows and stores the refresh times. The
 * duration is read from preferences once in init and is applied to every rebuild; appeal event ids
 * are fetched separately by updateAppealEvents.
 */
package jp.co.weltalin.android.emg.ui.push

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import haas.Repositories
import haas.PrefStore
import haas.WebService
import haas.fetchAppealEvents
import haas.saveAppealEvents
import haas.AreaStore
import haas.CategoryInfo
import haas.CommonUtils2
import haas.DataField
import haas.DateDataField
import haas.EmgDataAccess
import haas.EventField
import haas.HistoryDuration
import haas.Logger
import haas.MessageField
import haas.NoEventTimeField
import haas.SqlDatabaseHolder
import haas.WebService.FailureReason
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.model.AreaInfo
import jp.co.weltalin.android.emg.model.EventInfo
import jp.co.weltalin.android.emg.utils.BousaiApplicationBase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

@Suppress("PropertyName")
class PushHistoryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Preference store on the application; this class reads it only in init to pick the duration.
     */
    @JvmField val prefsHolder = PrefStore(getApplication())
    /**
     * Full, unfiltered event list. It is replaced by updateEventCellList and loadEventCells, and
     * filtered again on each rebuild.
     */
    @JvmField var eventInfoList = ArrayList<EventInfo>()
    /**
     * Set only in init. Changing it later does not rebuild the cells, so a caller must trigger a
     * rebuild afterwards.
     */
    @JvmField var historyDuration: HistoryDuration

    /**
     * isReload turns true whenever the cells or the appeal set change, and is set back only
     * through setReloading.
     */
    data class PushHistoryUiState(
        val showEventCellList: List<DataField> = emptyList(),
        val appealEvents: Set<Int> = emptySet(),
        val durationText: String? = null,
        val isLoading: Boolean = false,
        val isReload: Boolean = false
    )

    /**
     * Entries are only ever appended to mutableEvents in this class, so the list grows until
     * something outside removes them.
     */
    sealed interface PushHistoryEvent {
        data class InitEventInfoList(
            val showEventCellList: List<DataField> = emptyList(),
            val typeInfoList: List<CategoryInfo> = emptyList()
        ) : PushHistoryEvent
        data class ToastMessage(val message: String) : PushHistoryEvent
        /**
         * Carries the size of the unfiltered eventInfoList, not the number of rows shown.
         */
        data class UpdateEventList(val eventInfoCount: Int = 0) : PushHistoryEvent
    }

    /**
     * Exposed as a public field alongside the read-only uiState, so outside code can write it
     * directly.
     */
    @JvmField val mutableUiState = MutableStateFlow(PushHistoryUiState())
    @JvmField val mutableEvents = MutableStateFlow<List<PushHistoryEvent>>(emptyList())

    val uiState: StateFlow<PushHistoryUiState> = mutableUiState.asStateFlow()
    val events: StateFlow<List<PushHistoryEvent>> = mutableEvents.asStateFlow()

    init {
        val prefsStore = prefsHolder
        // The stored value is a number of days, and 3 is used when nothing is stored.
        val durationDays = prefsStore.preferences.getInt("PUSH_HISTORY_DURATION_INT", 3)
        // Any value other than 0, 3 or 7 falls back to THREE_DAYS, so a stored 5 behaves like 3
        // and a stored 0 shows all events.
        historyDuration = when (durationDays) {
            0 -> HistoryDuration.ALL
            3 -> HistoryDuration.THREE_DAYS
            7 -> HistoryDuration.WEEK
            else -> HistoryDuration.THREE_DAYS
        }
    }

    /**
     * The window is a rolling span in milliseconds, not calendar days. At noon on day 10,
     * THREE_DAYS keeps events from noon on day 7 onwards. ALL returns the held list itself, not a
     * filtered copy.
     */
    fun filterEventInfoList(duration: HistoryDuration): List<EventInfo> {
        return when (duration) {
            HistoryDuration.THREE_DAYS -> eventInfoList.filter { it.occurred >= System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3) }
            HistoryDuration.WEEK -> eventInfoList.filter { it.occurred >= System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7) }
            HistoryDuration.ALL -> eventInfoList
        }
    }

    fun getDurationLabelResId(duration: HistoryDuration): Int = when (duration) {
        HistoryDuration.THREE_DAYS -> R.string.padding_6
        HistoryDuration.WEEK -> R.string.padding_7
        HistoryDuration.ALL -> R.string.padding_5
    }

    /**
     * FAILED_NETWORK and FAILED_SERVER get their own messages, and every other reason shares one.
     */
    private fun getErrorMessage(application: Application, reason: FailureReason): String = when (reason) {
        FailureReason.FAILED_NETWORK -> application.getString(R.string.error_message_1)
        FailureReason.FAILED_SERVER -> application.getString(R.string.error_message_4)
        else -> application.getString(R.string.error_message_2)
    }

    /**
     * Cells come in this order: an optional error message, an optional today header with a
     * no-event cell, then each event. An event is preceded by a date header whenever its day
     * differs from the previous event's day. Same-day events must be adjacent in the list, or the
     * same header repeats. A null latestUpdateTime falls back to the stored refresh time.
     */
    fun buildEventCellList(jis5Digit: String, showEventInfoList: List<EventInfo>, reason: FailureReason?, latestUpdateTime: Long?): ArrayList<DataField> {
        val applicationContext: Context = getApplication<Application>().applicationContext
        val cellList = ArrayList<DataField>()
        if (reason != null) {
            val string = when (reason) {
                FailureReason.FAILED_NETWORK -> applicationContext.getString(R.string.error_description_1)
                FailureReason.FAILED_SERVER -> applicationContext.getString(R.string.error_description_4)
                else -> applicationContext.getString(R.string.error_description_2)
            }
            cellList.add(MessageField(string))
            // With an error and nothing to show, the result is the message alone. Otherwise the
            // held events still appear below the error.
            if (showEventInfoList.isEmpty()) {
                return cellList
            }
        }
        val updateTime: Long = latestUpdateTime
            ?: PrefStore(applicationContext, "updateTime").preferences.getLong("areaEventLatest_jis_$jis5Digit", 0L)
        val info = showEventInfoList.getOrNull(0)
        // Treated as seconds, since it is multiplied by 1000 below; 0 turns the no-event cells
        // off.
        val noEventTime = applicationContext.getSharedPreferences("common", Context.MODE_MULTI_PROCESS).getLong("today_no_event_time", 0L)
        // A header for today plus a no-event cell, unless the newest event is recent or from the same day as the last update
        if (noEventTime > 0L) {
            // With noEventTime 86400, a first event from 10 hours ago skips the cells. A first
            // event on day 5 with the last update on day 8 adds them. With no events, they are
            // added only when an update time is known.
            val skip = when {
                info == null -> updateTime == 0L
                else -> {
                    val firstUpdateDate = info.occurred
                    CommonUtils2.formatTime(firstUpdateDate, "yyyyMMdd", false) == CommonUtils2.formatTime(updateTime, "yyyyMMdd", false) ||
                    firstUpdateDate + noEventTime * 1000 >= System.currentTimeMillis() ||
                    updateTime == 0L
                }
            }
            if (!skip) {
                // The header shows the current date, not the update date.
                val todayText = CommonUtils2.formatTime(System.currentTimeMillis(), "M\u6708d\u65e5\uff08E\uff09", false)
                val content = todayText
                cellList.add(DateDataField(content))
                cellList.add(NoEventTimeField(updateTime))
            }
        }
        // Starting empty ensures the first event always gets a header.
        var lastDay = ""
        val indexed = showEventInfoList.withIndex()
        for ((i, eventInfo) in indexed) {
            val day = CommonUtils2.formatTime(eventInfo.occurred, "yyyyMMdd", false)
            if (day != lastDay) {
                val currentTimeMillis = System.currentTimeMillis()
                val date = Date(currentTimeMillis)
                // Events from the current year use the shorter pattern. Events from another year
                // use the pattern that starts with the year, so a December event seen in January
                // shows its year.
                val dateFormat = if (SimpleDateFormat("yyyy").format(date) == CommonUtils2.formatTime(eventInfo.occurred, "yyyy", false)) "M\u6708d\u65e5\uff08E\uff09" else "yyyy\u5e74M\u6708d\u65e5\uff08E\uff09"
                val dateText = CommonUtils2.formatTime(eventInfo.occurred, dateFormat, false)
                cellList.add(DateDataField(dateText))
                lastDay = day
            }
            // Row numbers are 1-based positions within the filtered list.
            val j = i + 1
            cellList.add(EventField(eventInfo, j))
        }
        return cellList
    }

    fun setReloading(isReload: Boolean) {
        mutableUiState.update { it.copy(isReload = isReload) }
    }

    /**
     * A failed fetch is ignored, leaving the previous appeal set in place. On success, the set is
     * published before it is saved.
     */
    fun updateAppealEvents(jis5Digit: String, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        viewModelScope.launch(dispatcher) {
            val repository = Repositories.pushHistoryAppealRepository
            val result = repository.fetchAppealEvents(jis5Digit)
            if(result.isSuccess) {
                mutableUiState.update {
                    it.copy(
                        appealEvents = result.success,
                        isReload = true
                    )
                }
                repository.saveAppealEvents(jis5Digit)
            }
        }
    }

    fun updateEventCellList(jis5Digit: String, areaCode: Int, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        viewModelScope.launch(dispatcher) {
            // Every return path below sets isLoading back to false.
            mutableUiState.update { it.copy(isLoading = true) }

            val application = getApplication<Application>()
            val emgDataAccess = EmgDataAccess.getInstance()
            val webService = WebService
            val fetchParams = EmgDataAccess.getFetchParams()
            val jsonResult = webService.fetchPushHistory(jis5Digit, fetchParams)
            if (jsonResult.isFailure) {
                val failure = jsonResult.failure as FailureReason
                mutableUiState.update {
                    // On failure, the cells are rebuilt from the events already held, so earlier
                    // results stay visible under the error.
                    val cellList = buildEventCellList(jis5Digit, filterEventInfoList(historyDuration), failure, null)
                    it.copy(showEventCellList = cellList, isLoading = false, isReload = true)
                }
                mutableEvents.update {
                    it + PushHistoryEvent.ToastMessage(getErrorMessage(application, failure))
                }
                return@launch
            }
            // A failed save is reported as FAILED_OTHER, which takes the shared fallback messages.
            val save = EmgDataAccess.saveEvents(jsonResult.success, jis5Digit, true)
            if (!save) {
                mutableUiState.update {
                    val cellList = buildEventCellList(jis5Digit, filterEventInfoList(historyDuration), FailureReason.FAILED_OTHER, null)
                    it.copy(showEventCellList = cellList, isLoading = false, isReload = true)
                }
                mutableEvents.update {
                    it + PushHistoryEvent.ToastMessage(getErrorMessage(application, FailureReason.FAILED_OTHER))
                }
                return@launch
            }
            // The list is reloaded from storage using the national code and the area's code,
            // rather than taken straight from the response.
            eventInfoList = EmgDataAccess.loadEvents(AreaStore.getNationalCode(application), jis5Digit)
            mutableUiState.update {
                val filteredList = filterEventInfoList(historyDuration)
                val currentTimeMillis = System.currentTimeMillis()
                // Passing the current time makes the no-event check compare against this refresh,
                // because the stored time is only written at the end.
                val cellList = buildEventCellList(jis5Digit, filteredList, null, currentTimeMillis)
                it.copy(showEventCellList = cellList, isLoading = false, isReload = true)
            }
            val eventCount = eventInfoList.size
            mutableEvents.update {
                it + PushHistoryEvent.UpdateEventList(eventCount)
            }
            // Drops marked entries older than a year
            val now = System.currentTimeMillis()
            try {
                // 365 days is 31,536,000,000 ms. The day-seconds product of 31,536,000 still fits
                // an Int before the final Long multiply.
                val threshold = now - 365 * 24 * 60 * 60 * 1000L
                val database: SQLiteDatabase = SqlDatabaseHolder.database().writableDatabase
                // If the delete throws, the transaction ends without being marked successful and
                // is rolled back. The outer catch covers opening the database.
                database.beginTransaction()
                try {
                    database.delete("YEmgMarked", "occurred < ?", arrayOf(threshold.toString()))
                    database.setTransactionSuccessful()
                } catch (e: Exception) {
                    Logger.log(e)
                } finally {
                    database.endTransaction()
                }
            } catch (e: Exception) {
                Logger.log(e)
            }
            // Once the event table is large, deletes events of areas that are no longer registered
            val areaInfoList: java.util.ArrayList<AreaInfo> = AreaStore.getAreaList(BousaiApplicationBase.instance.applicationContext)
            // Areas with codes A, empty and B give where queryJis != "A" AND queryJis != "B". With
            // no non-empty codes the clause stays empty, so the count and the delete cover the
            // whole table.
            val whereBuilder: StringBuilder = StringBuilder()
            for (i in areaInfoList.indices) {
                val jisCode: String? = areaInfoList.get(i).jisCode
                if (!CommonUtils2.isNullOrEmpty(jisCode)) {
                    if ("" == whereBuilder.toString()) {
                        whereBuilder.append(" where ")
                    }
                    whereBuilder.append("queryJis != \"$jisCode\"")
                    // The separator is added only when a later area still has a non-empty code.
                    if (areaInfoList.drop(i + 1).any { !CommonUtils2.isNullOrEmpty(it.jisCode) }) {
                        whereBuilder.append(" AND ")
                    }
                }
            }
            val where = whereBuilder.toString()
            // Only rows outside the registered areas count toward the 1000-row threshold.
            val rowCount = EmgDataAccess.countRows("YEmgEvent", where)
            if (rowCount >= 1000L) {
                try {
                    val database: SQLiteDatabase = SqlDatabaseHolder.database().writableDatabase
                    database.beginTransaction()
                    // The clause starts with a space, so appending it directly gives a complete
                    // statement.
                    val deleteSql = "DELETE FROM YEmgEvent$where"
                    try {
                        database.execSQL(deleteSql)
                        database.setTransactionSuccessful()
                    } catch (e: Exception) {
                        Logger.log(e)
                    } finally {
                        database.endTransaction()
                    }
                } catch (e: Exception) {
                    Logger.log(e)
                }
            }
            // Reached only after a successful save. The jis key written here is the fallback read
            // by buildEventCellList, and each key is committed by a separate edit.
            val prefs = application.getSharedPreferences("updateTime", Context.MODE_MULTI_PROCESS)
            prefs.edit().putLong("eventLatest_area_$areaCode", System.currentTimeMillis()).commit()
            prefs.edit().putLong("areaEventLatest_jis_$jis5Digit", System.currentTimeMillis()).commit()
        }
    }

    /** Loads the area's stored events into the list (the screen's first fill; InitEventInfoListContinuation). */
    @Suppress("UNCHECKED_CAST")
    fun loadAreaEvents(jis5Digit: String, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        // The work is handed to a continuation object that receives this view model and the area
        // code.
        viewModelScope.launch(dispatcher, block = InitEventInfoListContinuation(null, jis5Digit, this) as suspend CoroutineScope.() -> Unit)
    }

    /** Rebuilds the cells of the area from the given events. */
    fun loadEventCells(jis5Digit: String, events: List<EventInfo>) {
        // Copies the caller's list, so later changes to it do not reach eventInfoList.
        eventInfoList = ArrayList(events)
        mutableUiState.update {
            // No update time is passed, so the stored refresh time decides the no-event cells.
            it.copy(showEventCellList = buildEventCellList(jis5Digit, filterEventInfoList(historyDuration), null, null), isReload = true)
        }
    }
}
