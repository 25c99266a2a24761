/*
 * Keeps store-visit values in a private SharedPreferences file named haas-sdk-storevisit, exposing
 * each one as a property whose reads and writes go through a delegate bound to that file and to a
 * key from the companion object.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data

import android.content.Context
import android.content.SharedPreferences

import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.haas.core.data.BasePreferences

class SdkPreferences(context: Context) : BasePreferences() {

    override val preference: SharedPreferences =
            context.getSharedPreferences("haas-sdk-storevisit", Context.MODE_PRIVATE)

    var lastSavedTimestamp: Long by LongPrefs(preference, LAST_SAVED_TIMESTAMP, 0)
    var myspotJsonString: String? by TimedStringPrefs(preference, MYSPOT, null, TIMEOUT_MYSPOT)

    var sendDataCount: Int by DailyCounterPrefs(preference, SEND_COUNT, 6)

    companion object {
        private const val LAST_SAVED_TIMESTAMP = "last_saved_timestamp"
        private const val MYSPOT = "myspot"
        // Passed to the myspot delegate as 24 hours in milliseconds, which is 86,400,000.
        private val TIMEOUT_MYSPOT = TimeUnit.HOURS.toMillis(24L)
        private const val SEND_COUNT = "send_count"
    }
}
