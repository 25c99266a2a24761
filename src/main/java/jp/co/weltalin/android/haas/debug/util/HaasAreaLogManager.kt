/*
 * Records area-prediction logs from the SDK in one SharedPreferences string. Each log's JSON is
 * appended under a lock, with tabs between entries. The exposed listener feeds addData; loadData
 * splits the stored text back into entries, and clearData empties it.
 */
package jp.co.weltalin.android.haas.debug.util

import android.content.Context
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import jp.co.weltalin.android.haas.debug.DebugApplication
import jp.co.weltalin.android.haas.storevisit.predict.area.HaasSdkSvAreaState
import jp.co.weltalin.android.haas.storevisit.predict.area.model.AreaLog

object HaasAreaLogManager {
    private const val PREF_AREA_LOG_NAME = "haas_area_test"
    private const val LOGS_KEY = "result"
    /**
     * Preferences are opened when the object first initializes, so DebugApplication.context must
     * already be set by then.
     */
    private val pref = DebugApplication.context.getSharedPreferences(PREF_AREA_LOG_NAME, Context.MODE_PRIVATE)

    val listener: HaasSdkSvAreaState.HaasSdkSvAreaListener = object : HaasSdkSvAreaState.HaasSdkSvAreaListener {
        override fun onLog(log: AreaLog) {
            addData(log)
        }
    }

    private val lock = ReentrantLock()
    private fun addData(log: AreaLog) {
        lock.withLock {
            val result = pref.getString(LOGS_KEY, "") ?: ""
            val edit = pref.edit()

            // Any throwable from toJson drops this log and returns early, leaving the stored text
            // unchanged.
            val d: String? = try {
                log.toJson()
            } catch (e: Throwable) {
                null
            }
            d ?: return

            // Entries are tab-separated with no leading tab: logs "a" then "b" are stored as
            // "a\tb".
            val text = if (result != "") {
                "$result\t"
            } else {
                ""
            }
            edit.putString(LOGS_KEY, text + d)
            edit.apply()
        }
    }

    fun clearData() {
        lock.withLock {
            pref.edit().putString(LOGS_KEY, "").apply()
        }
    }

    fun loadData(): List<String> {
        lock.withLock {
            val result = pref.getString(LOGS_KEY, "")
            // Missing, empty or whitespace-only text all give an empty list; otherwise each
            // tab-separated piece becomes one entry.
            if (result.isNullOrBlank()) {
                return emptyList()
            }
            return result.split("\t")
        }
    }
}
