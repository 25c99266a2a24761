/*
 * Keeps polygon-prediction logs from the SDK as JSON strings in a private SharedPreferences file,
 * appended under a lock. The module-internal listener is the only caller of addData. loadData
 * returns the stored entries split on tabs, and clearData stores an empty string.
 */
package jp.co.weltalin.android.haas.debug.util

import android.content.Context
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import jp.co.weltalin.android.haas.debug.DebugApplication
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PolygonLog
import jp.co.weltalin.android.haas.storevisit.predict.polygon.util.HaasSdkSvPolygonState

object HaasPolygonLogManager {
    private const val PREF_POLYGON_LOG_NAME = "haas_polygon_test"
    private const val LOGS_KEY = "result"
    /**
     * Initialized with the object, so DebugApplication.context must be available first.
     */
    private val pref = DebugApplication.context.getSharedPreferences(PREF_POLYGON_LOG_NAME, Context.MODE_PRIVATE)

    internal val listener: HaasSdkSvPolygonState.HaasSdkSvPolygonListener = object : HaasSdkSvPolygonState.HaasSdkSvPolygonListener {
        override fun onLog(log: PolygonLog) {
            addData(log)
        }
    }

    private val lock = ReentrantLock()
    private fun addData(log: PolygonLog) {
        lock.withLock {
            val result = pref.getString(LOGS_KEY, "") ?: ""
            val edit = pref.edit()

            // If serialization throws, nothing is written, and withLock still releases the lock on
            // the early return.
            val d: String? = try {
                log.toJson()
            } catch (e: Throwable) {
                null
            }
            d ?: return

            // The first entry is stored without a separator; each later one is preceded by a tab.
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
            // isNullOrBlank also treats whitespace-only text as having no entries.
            if (result.isNullOrBlank()) {
                return emptyList()
            }
            return result.split("\t")
        }
    }
}
