package haas

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J4: without a fix, the last area found stays the current-location area for 12 hours, then is dropped. */
@RunWith(RobolectricTestRunner::class)
class CurrentLocationAreaTest {

    @Test
    fun withoutAFixTheLastAreaServesTwelveHours() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The app's start binds the repositories once a process; bind them to this test's app.
        Repositories.initialized = false
        Repositories.init(app)
        val results = mutableListOf<Intent>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                results.add(intent)
            }
        }, IntentFilter("jp.co.weltalin.android.emg.activity.AreaEventActivity.LOCATION_GET_DONE"), Context.RECEIVER_NOT_EXPORTED)
        val location = app.getSharedPreferences("location", Context.MODE_MULTI_PROCESS)
        // Already registered, so nothing is sent to the server.
        location.edit().putString("last_get_jis", "13101").putString("PREFERENCE_LOCATION_REGISTER_SUCCESS_JIS", "13101")
            .putLong("last_get_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)).commit()

        CurrentLocationProcess(app, Dispatchers.Unconfined).fetchJisForLocation(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("13101", location.getString("current_jis", null))
        assertTrue(results.last().getBooleanExtra("use_cache", false))

        location.edit().putLong("last_get_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(13)).commit()
        CurrentLocationProcess(app, Dispatchers.Unconfined).fetchJisForLocation(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", location.getString("current_jis", null))
        assertFalse(results.last().getBooleanExtra("is_success", true))
    }
}
