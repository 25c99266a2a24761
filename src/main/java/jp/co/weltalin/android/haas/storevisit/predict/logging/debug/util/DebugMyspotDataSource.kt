/*
 * Keeps a debug list of my-spots as a JSON string, together with a timestamp, in DebugPreferences.
 * The timestamp has two jobs: it records the time of the last change, and when it equals
 * DISABLED_TIME it marks the feature as disabled. addMyspot reads the stored list, appends to it
 * and writes it back. getMyspot and getMyspotTimeString turn the stored values into display text.
 * Disabling writes an empty list and the marker time. Enabling and deleting both clear the JSON
 * and stamp the current time, and that stamp removes the marker.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.debug.util

import android.content.Context
import android.text.format.DateFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot
import java.lang.reflect.ParameterizedType
import java.util.Calendar

internal class DebugMyspotDataSource(context: Context) {
    private val debugPreferences = DebugPreferences(context)

    /**
     * マイスポットの情報を追加する
     *
     * @param lat　緯度
     * @param lng　経度
     * @param threshold 閾値
     */
    fun addMyspot(lat: Double, lng: Double, threshold: Int) {
        // While the feature is disabled, new spots are dropped and the marker time is left as it
        // is.
        if (isMyspotDisabled()) {
            return
        }
        // A missing string starts a new list. Stored JSON that cannot be parsed ends the call
        // without writing anything, so the unreadable value is kept as it is.
        val spotList = try {
            debugPreferences.myspotJsonString?.let { MYSPOT_LIST_JSON_ADAPTER.fromJson(it) }
                ?.toMutableList() ?: mutableListOf()
        } catch (e: Exception) {
            return
        }
        spotList.add(Myspot(lat = lat, lng = lng, threshold = threshold))
        debugPreferences.myspotJsonString = MYSPOT_LIST_JSON_ADAPTER.toJson(spotList)
        debugPreferences.myspotTime = System.currentTimeMillis()
    }

    fun deleteMyspot() {
        // With a null string, getMyspot reports NOT_ACQUIRED. Setting the time to now also
        // replaces any DISABLED_TIME, so this call re-enables the feature.
        debugPreferences.myspotJsonString = null
        debugPreferences.myspotTime = System.currentTimeMillis()
    }

    fun disableMyspot() {
        // 有効先延ばし設定
        SdkLog.debug(TAG, "disable myspot")
        // isMyspotDisabled checks only the time, so the empty list stored here is not what makes
        // the state disabled.
        debugPreferences.myspotJsonString = MYSPOT_LIST_JSON_ADAPTER.toJson(emptyList())
        debugPreferences.myspotTime = DISABLED_TIME
    }

    fun enableMyspot() {
        SdkLog.debug(TAG, "enable myspot")
        deleteMyspot()
    }

    fun getMyspot(): List<String> {
        // The disabled branch returns from the function directly, so list is only ever assigned by
        // the else branch.
        val list = if (isMyspotDisabled()) {
            return listOf(DISABLED_STATE)
        } else {
            try {
                debugPreferences.myspotJsonString?.let { MYSPOT_LIST_JSON_ADAPTER.fromJson(it) }
            } catch (e: Exception) {
                return listOf(PARSE_ERROR)
            }
        }
        // If the string is missing or fromJson yields null, the result is NOT_ACQUIRED. A stored
        // empty list gives an empty result.
        return list?.map {
            "緯度=${it.lat}, 経度=${it.lng}, 閾値=${it.threshold}"
        } ?: listOf(NOT_ACQUIRED)
    }

    fun getMyspotTimeString(): String {
        return if (isMyspotDisabled()) {
            // 無効時
            "--------"
        } else {
            // A time that was never written reads as the default 0, which is formatted as the
            // epoch in the device's time zone.
            DateFormat.format("yyyy/MM/dd HH:mm:ss", debugPreferences.myspotTime).toString()
        }
    }

    /**
     * The check is an exact match on milliseconds, so any time written by deleteMyspot or
     * addMyspot counts as enabled.
     */
    fun isMyspotDisabled() = debugPreferences.myspotTime == DISABLED_TIME

    companion object {
        private const val TAG = "DebugMyspotDataSource"
        private const val DISABLED_STATE = "無効中"
        private const val NOT_ACQUIRED = "未取得"
        private const val PARSE_ERROR = "パースエラー"
        /**
         * Calendar months start at zero, so month 1 is February; the fields are cleared first, so
         * the marker is midnight local time, not the clock at class load, and a later process
         * still finds the time an earlier one stored.
         */
        private val DISABLED_TIME: Long = Calendar.getInstance().apply {
            clear()
            set(2099, 1, 1)
        }.timeInMillis

        /**
         * マイスポット情報リストの型.
         */
        val objectType: ParameterizedType =
            Types.newParameterizedType(List::class.java, Myspot::class.java)
        /**
         * The adapter is built from objectType on first use and then reused.
         */
        private val MYSPOT_LIST_JSON_ADAPTER: JsonAdapter<List<Myspot>> by lazy {
            OBJECT_MAPPER.adapter<List<Myspot>>(objectType)
        }
    }
}
