/*
 * Drives SendPointJobService by hand. It builds the service with Robolectric, calls onStartJob
 * with JobParameters made by reflection, and polls the service's shadow until jobFinished is
 * called. A dynamic proxy set as HaasJobScheduler's state listener records each status it is
 * given, so the tests can check which steps the job reported. The preferences hold an opt-in and a
 * force-stop file written as just fetched, so the stored file decides the kill switch.
 */
package jp.co.weltalin.android.haas.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.net.Network
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.PersistableBundle
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.data.DisableItem
import jp.co.weltalin.android.haas.data.ForceStopApiResponse
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.model.OptInState
import jp.co.weltalin.android.haas.storevisit.common.util.SvSendPointStatusType
import jp.co.weltalin.android.haas.util.HaasSdkState
import java.lang.reflect.Proxy
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The older SDK version's job services (here the point sender) answer only their own job id:
 * another id is taken off the scheduler; with theirs, the kill switch and the opt-in are asked
 * first, and the job ends without a reschedule whether or not the send ran.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyJobServicesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The job reports while the test thread polls, so additions may come from another thread.
     */
    private val statuses: MutableList<Any> = Collections.synchronizedList(mutableListOf())
    private val preferences = SdkPreferences(app)

    @Before
    fun setUp() {
        // The proxy implements the listener interface. On onChanged it records the third argument,
        // the status. It returns null from every method.
        HaasJobScheduler.stateListener = Proxy.newProxyInstance(
            HaasSdkState.HaasSdkStateListener::class.java.classLoader,
            arrayOf(HaasSdkState.HaasSdkStateListener::class.java)
        ) { _, method, args ->
            if (method.name == "onChanged") statuses.add(args!![2])
            null
        } as HaasSdkState.HaasSdkStateListener
        // The user is opted in, so only the kill switch decides whether the send runs.
        preferences.isOptInEnabled = OptInState.ENABLED
    }

    @After
    fun tearDown() {
        HaasJobScheduler.stateListener = null
    }

    private fun stopFile(vararg stopped: String) {
        // Only disableFeature is set, so the names apply to any app and version. Called with no
        // names, the file stops nothing.
        preferences.forceStopJson = ForceStopApiResponse(disable = listOf(DisableItem(disableFeature = stopped.toList())))
        preferences.lastForceStopCheckedTime = System.currentTimeMillis()
    }

    /**
     * getConstructor fails unless the platform's JobParameters has a constructor with exactly
     * these thirteen types. Only the job id carries information; the other arguments are empty
     * bundles, nulls and false.
     */
    private fun params(jobId: Int): JobParameters = JobParameters::class.java.getConstructor(
        IBinder::class.java, String::class.java, Int::class.javaPrimitiveType, PersistableBundle::class.java,
        Bundle::class.java, ClipData::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Array<Uri>::class.java,
        Array<String>::class.java, Network::class.java
    ).newInstance(null, null, jobId, PersistableBundle(), Bundle(), null, 0, false, false, false, null, null, null)

    /** Starts the job with [jobId]; when it runs on, waits until it has called jobFinished. */
    private fun runJob(jobId: Int): Pair<Boolean, SendPointJobService> {
        // create() runs the service's onCreate, as the system would before starting a job.
        val service = Robolectric.buildService(SendPointJobService::class.java).create().get()
        val runsOn = service.onStartJob(params(jobId))
        val deadline = System.currentTimeMillis() + 10_000
        // If onStartJob returns false, the job is already over and there is no wait. Otherwise
        // this polls every 20 ms for up to 10 seconds without failing, so a timeout shows up in
        // the caller's assertions.
        while (runsOn && !shadowOf(service).isJobFinished && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return runsOn to service
    }

    @Test
    fun anotherJobIdIsTakenOffTheScheduler() {
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // The job has a 900000 ms period, the platform's 15-minute minimum, under an id the
        // service does not own.
        scheduler.schedule(
            JobInfo.Builder(42, ComponentName(app, SendPointJobService::class.java)).setPeriodic(900_000).build()
        )

        assertFalse(runJob(42).first)
        // The service cancels the unknown job. It reports no status, since it never checks or
        // sends.
        assertNull(scheduler.getPendingJob(42))
        assertTrue(statuses.isEmpty())
    }

    @Test
    fun ownJobAsksTheKillSwitchThenSends() {
        // storevisit is stopped; the job still returns true, then finishes without sending.
        stopFile("storevisit")
        val (runsOn, stopped) = runJob(1734930003)
        assertTrue(runsOn && shadowOf(stopped).isJobFinished)
        // isRescheduleNeeded is false when jobFinished was called without asking for a reschedule.
        assertFalse(shadowOf(stopped).isRescheduleNeeded)
        assertFalse(statuses.any { it is SvSendPointStatusType })

        // Not stopped and opted in: the send runs (nothing is stored: no data, so no group was sent).
        stopFile()
        // The first run's statuses are dropped, so the list holds only the second run's.
        statuses.clear()
        val sent = runJob(1734930003).second
        assertTrue(shadowOf(sent).isJobFinished)
        // Order matters: the send reports its start, finds no stored data and no group, then
        // finishes.
        assertEquals(
            listOf(
                SvSendPointStatusType.EventStarted, SvSendPointStatusType.DataEmpty,
                SvSendPointStatusType.DataNoGroup, SvSendPointStatusType.EventFinished
            ),
            statuses.filterIsInstance<SvSendPointStatusType>()
        )
    }
}
