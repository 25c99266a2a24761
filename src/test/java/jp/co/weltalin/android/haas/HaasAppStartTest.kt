package jp.co.weltalin.android.haas

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import jp.co.lorrara.networkreachability.utils.PrefsWrapper
import jp.co.weltalin.android.haas.model.PeriodicWorkRequestInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start (the manifest's Application) sets up the bundled SDKs: network measurement
 * (J16) and the location / store-visit job scheduler (J15).
 */
@RunWith(RobolectricTestRunner::class)
class HaasAppStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun networkMeasurementIsSetUpAtStart() {
        // The measurement SDK was handed the receiver that its records are broadcast to.
        assertEquals(
            LorraraReceiver::class.java.canonicalName,
            PrefsWrapper(app).preferences.getString("pref_on_network_connectivity_listener_key", null)
        )
        assertEquals("INITIALIZED", HaasNetworkLogging.getStateForDebug())
    }

    @Test
    fun jobSchedulerRunsAtStart() {
        // The scheduler reads the login state off the main thread, then hands it to network
        // logging (no user is logged in here, so logging is stopped) and schedules the works.
        waitUntil { HaasNetworkLogging.getStateForDebug() == "STOPPED" }
        val workManager = WorkManager.getInstance(app)
        waitUntil { isEnqueued(workManager, PeriodicWorkRequestInfo.SET_SCHEDULE) }
        // Sending the basic user info needs no location permission.
        assertTrue(isEnqueued(workManager, PeriodicWorkRequestInfo.USER_BASIC_INFO))
    }

    private fun isEnqueued(workManager: WorkManager, info: PeriodicWorkRequestInfo): Boolean =
        workManager.getWorkInfosForUniqueWork(info.uniqueWorkName).get().any { it.state != WorkInfo.State.CANCELLED }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
