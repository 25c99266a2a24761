/*
 * Serves the cached force-stop response only while the last check is at most one hour old;
 * otherwise it returns null so ForceStopRepository goes to the network.
 */
package jp.co.weltalin.android.haas.data.repository

import android.content.Context
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.haas.core.util.SystemWrapper
import jp.co.weltalin.android.haas.data.ForceStopApiResponse
import jp.co.weltalin.android.haas.data.SdkPreferences

/**
 * The local data source for the force stop.
 */
internal class LocalForceStopDataSource constructor(val context: Context) {
    private val preferences = SdkPreferences(context)

    fun get(): ForceStopApiResponse? {
        // E.g. checked 30 minutes ago: 1,800,000 ms ≤ 3,600,000 ms, so the cache is returned; if
        // that cache is null, the repository still falls back to the network.
        if ((SystemWrapper.currentTimeMillis() - preferences.lastForceStopCheckedTime)
            <= TIMEOUT_FORCE_STOP_CHECK) {
            return preferences.forceStopJson
        }
        return null
    }

    companion object {
        private val TIMEOUT_FORCE_STOP_CHECK = TimeUnit.HOURS.toMillis(1)
    }
}
