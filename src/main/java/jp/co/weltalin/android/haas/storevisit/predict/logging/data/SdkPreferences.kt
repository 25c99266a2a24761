/*
 * Exposes SDK state kept in a private SharedPreferences file as properties, each read and written
 * through a delegate bound to its own key.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data

import android.content.Context
import android.content.SharedPreferences

import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.haas.core.data.BasePreferences

class SdkPreferences(context: Context) : BasePreferences() {

    companion object {
        private const val MYSPOT = "myspot"
        private const val SEND_COUNT = "send_count"
        private const val LAST_SAVED_TIMESTAMP = "last_saved_timestamp"

        /**
         * 24 hours is 86,400,000 ms, passed as the timeout for the myspot entry.
         */
        private val TIMEOUT_MYSPOT = TimeUnit.HOURS.toMillis(24)
    }

    /**
     * The file name is fixed, so every instance shares one store.
     */
    override val preference: SharedPreferences =
        context.getSharedPreferences("haas-sdk-storevisit", Context.MODE_PRIVATE)

    var myspotJsonString: String? by TimedStringPrefs(preference, MYSPOT, null, TIMEOUT_MYSPOT)

    var sendDataCount: Int by DailyCounterPrefs(preference, SEND_COUNT, 6)

    var lastSavedTimestamp: Long by LongPrefs(preference, LAST_SAVED_TIMESTAMP, 0L)
}
