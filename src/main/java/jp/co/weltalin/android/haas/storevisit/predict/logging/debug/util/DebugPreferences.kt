/*
 * Keeps the debug my-spot JSON string (default null) and its timestamp (default 0) in the private
 * "haas-sdk-storevisit" preferences, using delegates from BasePreferences.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.debug.util

import android.content.Context
import android.content.SharedPreferences
import jp.co.weltalin.android.haas.core.data.BasePreferences

internal class DebugPreferences(context: Context) : BasePreferences() {
    override val preference: SharedPreferences =
        context.getSharedPreferences("haas-sdk-storevisit", Context.MODE_PRIVATE)
    /**
     * The time key is built from MYSPOT, so it becomes "_myspot_time", next to the "myspot" key.
     */
    private val timeKey = "_${MYSPOT}_time"
    internal var myspotJsonString by StringPrefs(preference, MYSPOT, null)
    internal var myspotTime by LongPrefs(preference, timeKey, 0)

    companion object {
        private const val MYSPOT = "myspot"
    }
}
