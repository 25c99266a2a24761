/*
 * Logs SDK state changes into one SharedPreferences string for the debug app. Each listener
 * callback reduces its arguments to a state id, a service value, a status text and a date. It
 * passes them to addData, which appends a timestamped entry under a lock. loadData splits the
 * stored text on commas into entries, and clearData resets it to empty. All three take the same
 * lock, so a read never interleaves with an append's read-modify-write.
 */
package jp.co.weltalin.android.haas.debug.util

import android.content.Context
import android.text.format.DateFormat
import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import jp.co.weltalin.android.haas.lorrara.util.LorraraSendStatusType
import jp.co.weltalin.android.haas.core.util.BaseServiceType
import jp.co.weltalin.android.haas.debug.DebugApplication
import jp.co.weltalin.android.haas.location.util.HaasLastLocationStatusType
import jp.co.weltalin.android.haas.location.util.HaasSaveStatusType
import jp.co.weltalin.android.haas.location.util.HaasSecureSendStatusType
import jp.co.weltalin.android.haas.location.util.HaasSendStatusType
import jp.co.weltalin.android.haas.location.util.HaasSurroundingStatusType
import jp.co.weltalin.android.haas.location.util.HaasUserBasicInfoStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.ClearLocationStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SaveLocationStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvAreaStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvPolygonStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvSaveLocationStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvSavePointStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvSendPointStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvStartStoreGeofenceStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvStopStoreGeofenceStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvSurroundingStatusType
import jp.co.weltalin.android.haas.util.CheckLocationOptInStatusType
import jp.co.weltalin.android.haas.util.ForceStopStatusType
import jp.co.weltalin.android.haas.util.HaasSdkState

object HaasLogManager {
    private const val PREF_NAME = "haas_test"
    private const val LOGS_KEY = "result"
    /**
     * Opened on first access of the object, which reads DebugApplication.context, so the
     * application context must be set before any member here is used.
     */
    private val pref = DebugApplication.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Formats milliseconds since the epoch with the pattern below using Android's DateFormat. It
     * is used both for each entry's header and for the saved time inside sent messages.
     */
    private fun toDateString(timestamp: Long): String {
        val format = "yyyy/MM/dd HH:mm:ss"
        return DateFormat.format(format, timestamp).toString()
    }

    /**
     * Each callback is an overload keyed by its status type, and each one forwards to addData, so
     * every event becomes one stored entry.
     */
    val listener: HaasSdkState.HaasSdkStateListener = object : HaasSdkState.HaasSdkStateListener {

        override fun onSentLocation(
            stateId: Int,
            service: BaseServiceType,
            savedTime: Date,
            date: Date
        ) {
            // The status text here is a fixed label plus the formatted saved time, while date
            // still supplies the entry's header time.
            addData(stateId, service.value, "onSentHaas. ${toDateString(savedTime.time)}", date)
        }

        override fun onSentPoint(
            stateId: Int,
            service: BaseServiceType,
            savedTime: Date,
            date: Date
        ) {
            // Same shape as onSentLocation but with the "onSentSv." label, so the two kinds of
            // sent events can be told apart in the log.
            addData(stateId, service.value, "onSentSv. ${toDateString(savedTime.time)}", date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: HaasSaveStatusType,
            date: Date
        ) {
            // This and each onChanged overload below pass the status's value string unchanged;
            // only the parameter type differs between them.
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: HaasSecureSendStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: HaasSendStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: HaasSurroundingStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvSavePointStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvSendPointStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvSurroundingStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvPolygonStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvAreaStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvSaveLocationStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SaveLocationStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvStartStoreGeofenceStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: SvStopStoreGeofenceStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: ClearLocationStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: CheckLocationOptInStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: ForceStopStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: HaasUserBasicInfoStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: HaasLastLocationStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }

        override fun onChanged(
            stateId: Int,
            service: BaseServiceType,
            status: LorraraSendStatusType,
            date: Date
        ) {
            addData(stateId, service.value, status.value, date)
        }
    }

    private val lock = ReentrantLock()
    /**
     * Reads the current text, then writes it back with a new entry appended; a comma separates
     * entries, with none before the first. For stateId 3, service value "A" and status "ok", the
     * new entry is the formatted date, a space, "[3-A]", a newline and "ok". This method is
     * public, so callers outside the listener can add entries directly.
     */
    fun addData(stateId: Int, service: String, status: String, date: Date) {
        lock.withLock {
            val result = pref.getString(LOGS_KEY, "") ?: ""
            val edit = pref.edit()
            edit.putString(
                LOGS_KEY, "${if (result != "") "$result," else ""}${
                    toDateString(date.time)
                } [$stateId-$service]\n$status"
            )
            // apply writes to disk asynchronously, but the in-memory value updates at once, so the
            // next addData under the lock sees this entry.
            edit.apply()
        }
    }

    /**
     * Stores an empty string rather than removing the key; loadData treats an empty string and a
     * missing key the same way.
     */
    fun clearData() {
        lock.withLock {
            val editor = pref.edit()
            editor.putString(LOGS_KEY, "")
            editor.apply()
        }
    }

    /**
     * Null or empty text gives an empty list. Otherwise the text is split on commas, so a service
     * or status containing a comma comes back as more than one list item.
     */
    fun loadData(): List<String> {
        lock.withLock {
            val s = pref.getString(LOGS_KEY, "")
            return if (s == "" || s == null) {
                emptyList()
            } else {
                return s.split(",")
            }
        }
    }
}
