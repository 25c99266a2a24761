/*
 * Fetches the force-stop response with a conditional GET and keeps it in SdkPreferences with its
 * Last-Modified header and the time of the check. get reads the stored header, calls getForceStop
 * and updates the cache by status code, while getForceStop performs the request and maps a thrown
 * error to code 0.
 */
package jp.co.weltalin.android.haas.data.repository

import android.content.Context
import java.net.HttpURLConnection
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.SystemWrapper
import jp.co.weltalin.android.haas.data.ForceStopApi
import jp.co.weltalin.android.haas.data.ForceStopApiResponse
import jp.co.weltalin.android.haas.data.SdkPreferences

/**
 * The network data source for the force stop.
 */
internal class NetworkForceStopDataSource constructor(val context: Context) {
    private val preferences = SdkPreferences(context)

    suspend fun get(): ForceStopApiResponse? {
        var json = preferences.forceStopJson
        // Without cached data a 304 would leave nothing to return, so the header is dropped to
        // force a full response.
        if (json == null) {
            // force data reset.
            preferences.forceStopLastModifiedHeader = null
        }

        val ifModifiedSince = preferences.forceStopLastModifiedHeader
        val (code, lastModified, response) = getForceStop(ifModifiedSince)
        when (code) {
            HttpURLConnection.HTTP_OK -> {
                json = response
                preferences.forceStopJson = response
                preferences.forceStopLastModifiedHeader = lastModified
                // Stamping the time lets LocalForceStopDataSource answer from the cache for the
                // next hour.
                preferences.lastForceStopCheckedTime = SystemWrapper.currentTimeMillis()
            }
            HttpURLConnection.HTTP_NOT_MODIFIED -> {
                json = preferences.forceStopJson
                preferences.lastForceStopCheckedTime = SystemWrapper.currentTimeMillis()
            }
            else -> {
                // reset Last-Modified and keep the cached data.
                json = preferences.forceStopJson
                // Dropping the header makes the next request unconditional; code 0 from a failed
                // request also lands here, and since the time is still stamped the cache is reused
                // for an hour after a failure.
                preferences.forceStopLastModifiedHeader = null
                preferences.lastForceStopCheckedTime = SystemWrapper.currentTimeMillis()
            }
        }
        return json
    }

    internal suspend fun getForceStop(ifModifiedSince: String?): Triple<Int, String?, ForceStopApiResponse?> {
        val result = try {
            ForceStopApi.getAsync(ifModifiedSince).await()
        } catch (e: Throwable) {
            SdkLog.warn(TAG, "request failed.", e)
            // Code 0 matches neither HTTP constant, so get treats it as a failure.
            return Triple(0, null, null)
        }
        val res = result.raw()
        val json = result.body()
        val code = res.code
        // OkHttp header lookup ignores case.
        val lastModified = res.headers["last-modified"]
        SdkLog.debug(TAG, "code $code, modified = $lastModified, body=$json")
        return Triple(code, lastModified, json)
    }

    companion object {
        private const val TAG = "NetworkForceStopDataSource"
    }
}
