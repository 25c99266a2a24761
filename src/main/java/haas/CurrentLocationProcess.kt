/*
 * Resolves the device's current area code (the jis) and registers it with a server. A completed
 * location fix is turned into a seven-character geohash. The jis comes either from a cached match
 * on that geohash or from a reverse-geocoder request. With no fix, the last stored jis is used
 * unless it is 12 hours old. updateJis and handleJis store the result, call registerLocation when
 * the jis changed, and always end by broadcasting success or failure. The shared "common"
 * preferences, the "updateTime" preferences and the repository's local data source hold the state
 * between calls.
 */
package haas

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import haas.AreaLoadListenerHolder.DownloadListener
import jp.co.weltalin.android.emg.application.BousaiApplication
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.UnsupportedEncodingException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

class CurrentLocationProcess(val context: Context, val dispatcher: CoroutineDispatcher) {

    val commonPrefs: PrefStore = PrefStore().apply { open(context, "common") }
    val updateTimePrefs: PrefStore = PrefStore().apply { open(context, "updateTime") }
    var geoRequest: ReverseGeocoderRequest? = null

    val scope: CoroutineScope =
        BousaiApplication.ApplicationAccess.getApplicationScope(context)
    val repository: CurrentLocationRepository =
        Repositories.getCurrentLocationRepository()

    /**
     * Each completed fix starts a new coroutine on the application scope with the given
     * dispatcher, so several lookups can overlap.
     */
    val locationListener = object : LocationListener2() {
        override fun onCompleted(location: Location) {
            scope.launch(dispatcher) {
                fetchJisForLocation(location)
            }
        }
    }

    /**
     * Stores an empty current jis. The server is told to delete the registration only when a
     * registered jis exists, because an empty jis makes registerLocation send "delete".
     */
    fun clearJis() {
        repository.localDataSource.saveCurrentJis("")
        if (!repository.localDataSource.getRegisteredJis().isNullOrEmpty()) {
            registerLocation("")
        }
    }

    /**
     * The secondary flag is true when the jis was reused from storage rather than freshly
     * resolved, and it becomes the broadcast's use_cache extra.
     */
    fun updateJis(jis: String, secondary: Boolean) {
        val now = System.currentTimeMillis()
        repository.localDataSource.target.putLong(now, "last_get_time")
        repository.localDataSource.target.putString("last_get_jis", jis)
        repository.localDataSource.saveCurrentJis(jis)
        // When the jis matches the registered one, nothing is re-registered and the update-time
        // entries keep their values.
        if (repository.localDataSource.getRegisteredJis() == jis) {
            broadcastResult(true, secondary)
            return
        }
        if (jis == "noJis") {
            broadcastResult(true, secondary)
            AppLog.debug("CurrentLocationProcess", "noJis")
            return
        }
        // A changed area zeroes these two update times before registering.
        updateTimePrefs.putLong(0, "eventLatest_area_0")
        updateTimePrefs.putLong(0, "current_area_0")
        registerLocation(jis)
        broadcastResult(true, secondary)
    }

    fun registerLocation(jis: String) {
        // A missing key reads as 0L.
        val lastReceiveTime = commonPrefs.preferences.getLong("PREFERENCE_COMMON_LARGE_SCALE_OR_DANGER_PUSH_LAST_RECEIVE_TIME", 0L)
        // Registration is skipped unless CommonUtils2.isExpired reports this push time expired
        // against 300000 ms.
        if (!CommonUtils2.isExpired(lastReceiveTime, 300000L)) {
            return
        }
        val area = AreaStore.getCurrentArea(context, jis)
        val url = AreaNameFormatter.getDeviceKey()
        val uuid = EventTextUtil.getOrCreateFcmUuid(context)
        // An empty area jis yields status "delete" and a non-empty one yields "update" with the
        // jis. If buildParams returns null, params stay null, and an encoding failure gives an
        // empty string.
        val params = AreaNameFormatter.buildParams(context, uuid)?.apply {
            if (CommonUtils2.isNullOrEmpty(area.jis)) {
                put("current_status", "delete")
            } else {
                put("current_status", "update")
                put("current_jis", area.jis)
            }
        }?.let {
            try {
                AreaNameFormatter.encodeParams(it)
            } catch (e: UnsupportedEncodingException) {
                ""
            }
        }
        val request = ContextTimeoutRequest(context, url, params)
        // With location settings off, the marker is set to "delete_failed" first, and a later
        // onComplete overwrites it with the area jis.
        if (!CommonUtils2.isLocationSettingOn(context)) {
            repository.localDataSource.target.putString("PREFERENCE_LOCATION_REGISTER_SUCCESS_JIS", "delete_failed")
        }
        request.listener = object : DownloadListener {
            // Errors leave the success marker unchanged.
            override fun onError(httpStatusCode: Int, requestId: Int) {}

            override fun onComplete() {
                repository.localDataSource.target.putString("PREFERENCE_LOCATION_REGISTER_SUCCESS_JIS", area.jis)
            }
        }
        request.executeParallel()
    }

    fun broadcastResult(success: Boolean, requestedSecondary: Boolean) {
        val intent = Intent().apply {
            setAction("jp.co.weltalin.android.emg.activity.AreaEventActivity.LOCATION_GET_DONE")
            setPackage("jp.co.weltalin.android.emg")
            putExtra("is_success", success)
            putExtra("use_cache", requestedSecondary)
        }
        context.sendBroadcast(intent)
    }

    /**
     * Suspends until the continuation is resumed. Every early exit resumes it here, but the
     * geocoder path hands it to ReverseGeocoderListener instead.
     */
    suspend fun fetchJisForLocation(location: Location?) = suspendCancellableCoroutine<Unit> { continuation ->
        if (!CommonUtils2.isLocationSettingOn(context)) {
            continuation.resumeIfActive()
            return@suspendCancellableCoroutine
        }
        val prefs = repository.localDataSource.target
        if (location != null) {
            val lat = location.latitude
            val lng = location.longitude
            // 7-character geohash of the position
            val chars = CharArray(7)
            val bits = intArrayOf(16, 8, 4, 2, 1)
            val base32 = charArrayOf(
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
                'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
            )
            var minLat = -90.0
            var minLng = -180.0
            var maxLat = 90.0
            var maxLng = 180.0
            var isLngBit = true
            var bit = 0
            var charIndex = 0
            var length = 0
            while (length < 7) {
                if (isLngBit) {
                    val mid = (minLng + maxLng) * 0.5
                    if (lng > mid) {
                        charIndex = charIndex or bits[bit]
                        minLng = mid
                    } else {
                        maxLng = mid
                    }
                } else {
                    val mid = (minLat + maxLat) * 0.5
                    if (lat > mid) {
                        charIndex = charIndex or bits[bit]
                        minLat = mid
                    } else {
                        maxLat = mid
                    }
                }
                isLngBit = !isLngBit
                // Five bits (indices 0 to 4) make one character, so seven characters use 35 bits:
                // 18 for longitude and 17 for latitude.
                if (bit < 4) {
                    bit++
                    continue
                }
                chars[length] = base32[charIndex]
                length++
                bit = 0
                charIndex = 0
            }
            val geoHash = String(chars)
            // The cached jis is reused only if the geohash is unchanged and the stored jis still
            // resolves to an area. Otherwise the stored geohash is blanked and a new request is
            // made.
            if (repository.localDataSource.getLastGeoHash() == geoHash) {
                val lastJis = prefs.preferences.getString("last_get_geo_hash_jis", "")
                if (EmgDataAccess.findArea(lastJis) != null) {
                    updateJis(lastJis!!, false)
                    continuation.resumeIfActive()
                    return@suspendCancellableCoroutine
                }
                prefs.putString("last_get_geo_hash", "")
            }
            // Uri.decode turns the builder's percent-escapes back into plain characters before the
            // URL is used.
            val url = Uri.decode(
                Uri.Builder()
                    .path(reverseGeocoderUrl)
                    .appendQueryParameter("appid", "YOUR_APP_ID")
                    .appendQueryParameter("output", "json")
                    .appendQueryParameter("geohash", geoHash)
                    .build()
                    .toString()
            )
            geoRequest = ReverseGeocoderRequest(context, url).apply {
                listener = ReverseGeocoderListener(
                    this@CurrentLocationProcess,
                    lat,
                    lng,
                    continuation,
                    geoHash
                )
            }
            // Returns with the coroutine still suspended, since the continuation now belongs to
            // the listener.
            geoRequest!!.executeParallel()
            return@suspendCancellableCoroutine
        }
        val lastGetTime = prefs.preferences.getLong("last_get_time", 0L)
        // With no fix, a stored lookup is too old once now is at least 12 hours (43200000 ms) past
        // it. A lastGetTime of 0 means none was recorded and skips this check.
        if (lastGetTime != 0L && System.currentTimeMillis() >= lastGetTime + TimeUnit.HOURS.toMillis(12L)) {
            repository.localDataSource.saveCurrentJis("")
            broadcastResult(false, false)
            continuation.resumeIfActive()
            return@suspendCancellableCoroutine
        }
        val lastGetJis = prefs.preferences.getString("last_get_jis", "")
        // No stored jis means failure. Otherwise the stored jis is reapplied with secondary set to
        // true.
        if (!lastGetJis!!.isNotEmpty()) {
            broadcastResult(false, false)
            continuation.resumeIfActive()
            return@suspendCancellableCoroutine
        }
        updateJis(lastGetJis, true)
        continuation.resumeIfActive()
    }

    /**
     * Takes a jis from an outside caller. A null or empty jis broadcasts failure and clears the
     * current area, and the area list is reinitialised only when checkAndUpdateDate returns true
     * for daily_process_fail_current.
     */
    fun handleJis(jis: String?) {
        if (jis.isNullOrEmpty()) {
            if (CommonUtils2.checkAndUpdateDate(context, "common", "daily_process_fail_current")) {
                AreaStore.initAreaList(context)
            }
            broadcastResult(false, false)
            clearJis()
        } else {
            updateJis(jis, false)
        }
    }

    companion object {
        /** The reverse geocoder's address (a setting; the code's address by default), also the area screen's. */
        @JvmField
        var reverseGeocoderUrl = "https://map.yahooapis.jp/cache/geoapi/V1/reverseGeoCoder"

        /**
         * Resumes only while the continuation is still active, so one that was cancelled or
         * already resumed is left untouched.
         */
        fun CancellableContinuation<Unit>.resumeIfActive() {
            if (!isActive) return
            resume(Unit)
        }
    }
}
