/*
 * Covers both inputs of fetchJisForLocation, null and a real fix, and the fix source
 * LocationFetchTask. Results are read from the "location" preferences and from the
 * LOCATION_GET_DONE broadcasts the process sends. The geocoder test swaps the static
 * reverseGeocoderUrl for a one-shot loopback server and restores it afterwards.
 * Dispatchers.Unconfined runs the process's coroutine work on the calling thread until it first
 * suspends.
 */
package haas

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.emg.model.AreaInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Without a fix, the last area found stays the current-location area for 12 hours, then is dropped;
 * a fix is looked up at the reverse geocoder (its address a setting), whose city code becomes the area.
 */
@RunWith(RobolectricTestRunner::class)
class CurrentLocationAreaTest {

    @Test
    fun withoutAFixTheLastAreaServesTwelveHours() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The app's start binds the repositories once a process; bind them to this test's app.
        Repositories.initialized = false
        // Runs after the flag reset so the repositories bind to this test's application.
        Repositories.init(app)
        val results = mutableListOf<Intent>()
        // Collects every LOCATION_GET_DONE broadcast; the asserts read only the latest one.
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                results.add(intent)
            }
        }, IntentFilter("jp.co.weltalin.android.emg.activity.AreaEventActivity.LOCATION_GET_DONE"), Context.RECEIVER_NOT_EXPORTED)
        // The same file name and mode the process reads, so the values written here are the ones
        // it sees.
        val location = app.getSharedPreferences("location", Context.MODE_MULTI_PROCESS)
        // Already registered, so nothing is sent to the server.
        location.edit().putString("last_get_jis", "13101").putString("PREFERENCE_LOCATION_REGISTER_SUCCESS_JIS", "13101")
            .putLong("last_get_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)).commit()

        // The last area is 1 hour old, within 12 hours, so it becomes current_jis and the
        // broadcast says use_cache.
        CurrentLocationProcess(app, Dispatchers.Unconfined).fetchJisForLocation(null)
        // Registered receivers run on the main looper, so the broadcast arrives only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("13101", location.getString("current_jis", null))
        assertTrue(results.last().getBooleanExtra("use_cache", false))

        // The last area is now 13 hours old, past 12, so current_jis is cleared to "" and
        // is_success is false.
        location.edit().putLong("last_get_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(13)).commit()
        CurrentLocationProcess(app, Dispatchers.Unconfined).fetchJisForLocation(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", location.getString("current_jis", null))
        assertFalse(results.last().getBooleanExtra("is_success", true))
    }

    @Test
    fun aFixTakesTheCityTheReverseGeocoderAnswers() {
        val app = RuntimeEnvironment.getApplication()
        Repositories.initialized = false
        Repositories.init(app)
        // Two candidate areas; the fix sits exactly on 13101's coordinates.
        EmgDataAccess.replaceAreas(arrayListOf(area("13101", "35.69", "139.75"), area("13102", "35.67", "139.77")))
        val location = app.getSharedPreferences("location", Context.MODE_MULTI_PROCESS)
        // Registered as 13102, the city the geocoder answers.
        location.edit().putString("PREFERENCE_LOCATION_REGISTER_SUCCESS_JIS", "13102").commit()
        // Among the AddressElement entries, the city-level Code is the one expected as the area.
        val body = """{"Feature":[{"Property":{"AddressElement":[{"Level":"prefecture","Code":"13"},{"Level":"city","Code":"13102"}]}}]}"""
        // Port 0 picks any free port, bound to loopback only.
        val server = ServerSocket(0, 4, InetAddress.getByName("127.0.0.1"))
        var request = ""
        // Serves exactly one connection: it keeps the request line and writes a fixed response.
        // Content-Length is the body's byte count. As a daemon thread, it cannot keep the JVM
        // alive.
        Thread {
            server.accept().use {
                request = it.getInputStream().bufferedReader().readLine()
                it.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: ${body.toByteArray().size}" +
                    "\r\nConnection: close\r\n\r\n$body").toByteArray())
            }
        }.apply { isDaemon = true }.start()
        // The static URL is saved here and restored in finally, so later tests see the original.
        val geocoderUrl = CurrentLocationProcess.reverseGeocoderUrl
        CurrentLocationProcess.reverseGeocoderUrl = "http://127.0.0.1:${server.localPort}/reverseGeoCoder"
        try {
            // The fix is nearest to 13101; the geocoder answers 13102.
            val fix = Location("gps").apply { latitude = 35.69; longitude = 139.75 }
            // Not awaited: the HTTP call does not finish on this thread, so the loop below polls
            // for its result.
            CoroutineScope(Dispatchers.Unconfined).launch { CurrentLocationProcess(app, Dispatchers.Unconfined).fetchJisForLocation(fix) }
            val end = System.currentTimeMillis() + 10_000
            // Polls for up to 10 s, idling the main looper so work posted to it can run.
            while (location.getString("current_jis", "") == "" && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals("13102", location.getString("current_jis", null))
            // The request line is the failure message; the coordinates are checked only by their
            // geohash prefix.
            assertTrue(request, request.startsWith("GET /reverseGeoCoder?appid=") && "geohash=xn7" in request)
        } finally {
            CurrentLocationProcess.reverseGeocoderUrl = geocoderUrl
            server.close()
        }
    }

    @Test
    fun aRecentGpsFixIsTakenWhenTheNetworkProviderIsOff() {
        val app = RuntimeEnvironment.getApplication()
        // Without both grants the task cannot read any provider.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.69
            longitude = 139.75
            // Five seconds old, so the fix is recent.
            time = System.currentTimeMillis() - 5_000
        })

        // Called directly, so the fix is computed synchronously; the result callback does nothing.
        val fix = LocationFetchTask(app) {}.doInBackground(emptyArray())

        // A null fix becomes 0.0 and fails the assert.
        assertEquals(35.69, fix?.latitude ?: 0.0, 1e-9)
    }

    /**
     * The area's name is its jis code; only the code and the coordinates matter here.
     */
    private fun area(jis: String, lat: String, lon: String) = AreaInfo().apply {
        this.jis = jis
        name = jis
        this.lat = lat
        this.lon = lon
    }
}
