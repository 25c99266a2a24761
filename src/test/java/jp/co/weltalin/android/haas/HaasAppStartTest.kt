/*
 * Checks what the manifest's application does when Robolectric starts it for each test. The start
 * hands the measurement SDK its receiver, and the job scheduler enqueues its periodic works and
 * sets network logging from the login state. The third test signs a user in, opts in, grants
 * location, clears the kept scheduler and calls onCreate again. It then checks that measurement
 * starts and its background job is pending. Finally, a record sent through SendLorraraUseCase must
 * reach a loopback server carrying the access token. waitUntil drives the main looper between
 * polls so asynchronous start-up work can complete.
 */
package jp.co.weltalin.android.haas

import android.Manifest
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Looper
import haas.AccountSecretStore
import haas.AuthToken
import java.net.InetAddress
import java.net.ServerSocket
import jp.co.lorrara.networkreachability.NetworkConnectivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import jp.co.lorrara.networkreachability.utils.PrefsWrapper
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.lorrara.data.network.DsbSendApi
import jp.co.weltalin.android.haas.lorrara.domain.SendLorraraUseCase
import jp.co.weltalin.android.haas.lorrara.domain.SendLorraraUseCaseParameter
import jp.co.weltalin.android.haas.model.OptInState
import jp.co.weltalin.android.haas.model.PeriodicWorkRequestInfo
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The app's start (the manifest's Application) sets up the bundled SDKs: network measurement
 * and the location / store-visit job scheduler. The app sets measurement up in the
 * background, where it starts on its own for a signed-in, opted-in user; its records are sent to
 * the data stream (its address a setting, here a loopback server).
 */
@RunWith(RobolectricTestRunner::class)
class HaasAppStartTest {
    /**
     * Robolectric creates this application and runs its onCreate before each test.
     */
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
        // Works are enqueued asynchronously, so this polls until SET_SCHEDULE's unique work exists
        // in some state other than cancelled.
        waitUntil { isEnqueued(workManager, PeriodicWorkRequestInfo.SET_SCHEDULE) }
        // Sending the basic user info needs no location permission.
        assertTrue(isEnqueued(workManager, PeriodicWorkRequestInfo.USER_BASIC_INFO))
    }

    @Test
    fun signedInAndOptedInTheStartRunsTheBackgroundMeasurementWhoseRecordsAreSent() {
        // Coarse and background location are granted so the start may schedule measurement in the
        // background.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Clearing the kept instance makes getInstance start from a new store, so another test's
        // tokens are not reused.
        AccountSecretStore.instance = null
        // The expiry is given in seconds since the epoch, one hour ahead, so the token stays valid
        // through the test. Its access value is what the request is later checked for.
        AccountSecretStore.getInstance().saveTokens(app, "user", AuthToken(System.currentTimeMillis() / 1000 + 3600, "access", "refresh"))
        AccountSecretStore.getInstance().saveCurrentUserId(app, "user")
        SdkPreferences(app).isOptInEnabled = OptInState.ENABLED
        // A backlog of 4 lets a few connections queue, but the thread below answers only the
        // first.
        val server = ServerSocket(0, 4, InetAddress.getByName("127.0.0.1"))
        var request = ""
        Thread {
            server.accept().use {
                val input = it.getInputStream()
                val bytes = ByteArray(8192)
                // Headers and body may arrive in separate reads, so reading continues until the
                // logType field is seen. A closed stream (n < 0) ends the loop early.
                while (!request.contains("logType")) {
                    val n = input.read(bytes)
                    if (n < 0) break
                    request += String(bytes, 0, n)
                }
                // The reply's two-byte body {} matches its Content-Length of 2.
                it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}".toByteArray())
            }
        }.apply { isDaemon = true }.start()
        // The stream address is a process-wide setting, so the old value is kept here and restored
        // in finally.
        val streamUrl = DsbSendApi.url
        DsbSendApi.url = "http://127.0.0.1:${server.localPort}/api/v1/stream"
        try {
            // The process started signed out (measurement stopped); the start, as a process of a
            // signed-in user runs it.
            waitUntil { HaasNetworkLogging.getStateForDebug() == "STOPPED" }
            // The scheduler is kept once a process; an earlier test's one holds that test's app.
            ReflectionHelpers.setStaticField(HaasJobScheduler::class.java, "instance", null)
            // Runs the start again on the existing application, now with a signed-in, opted-in
            // user.
            app.onCreate()
            waitUntil { HaasNetworkLogging.getStateForDebug() == "STARTED" }
            val jobs = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            assertNotNull("the background network measurement is scheduled", jobs.getPendingJob(889001))

            // A record the measurement broadcasts to the app's receiver, as its send job hands it on.
            val record = Intent().putExtra(NetworkConnectivity.KEY_ON_NETWORK_CONNECTIVITY_LISTENER_JSON_STRING, "{\"logType\":12}")
            // runBlocking waits for the suspend execute, so the server has received the request
            // before the assertions read it.
            val sent = runBlocking {
                SendLorraraUseCase(app, HaasSdkState(ServiceType.LorraraJobIntentService, null)).execute(SendLorraraUseCaseParameter("emg", record))
            }
            assertTrue(sent)
            // The received text is the failure message, so a mismatch shows what actually arrived.
            assertTrue(request, request.startsWith("POST /api/v1/stream ") && request.contains("\"logType\":12") && request.contains("access"))
        } finally {
            DsbSendApi.url = streamUrl
            // Clearing again keeps this test's signed-in user out of later tests.
            AccountSecretStore.instance = null
            server.close()
        }
    }

    /**
     * Any WorkInfo for the unique name in a state other than CANCELLED counts. get() blocks until
     * WorkManager answers.
     */
    private fun isEnqueued(workManager: WorkManager, info: PeriodicWorkRequestInfo): Boolean =
        workManager.getWorkInfosForUniqueWork(info.uniqueWorkName).get().any { it.state != WorkInfo.State.CANCELLED }

    /**
     * Polls condition every 10 ms and fails with timed out after 10 seconds. Each round drains the
     * main looper, because Robolectric's paused main looper runs posted work only when idled.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
