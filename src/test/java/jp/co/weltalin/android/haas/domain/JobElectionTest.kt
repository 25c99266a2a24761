/*
 * Calls MultiAppJobFacade.scheduleInternal directly with launch options, as when this app has been
 * chosen to collect. It then checks which saving and sending works WorkManager holds unfinished.
 * The granted location permissions decide the set. With fine location alone, only the two sending
 * works are scheduled. Background location adds the saving works for each enabled feature.
 * Scheduling again with a feature set to NG must remove that feature's works that were already
 * enqueued.
 */
package jp.co.weltalin.android.haas.domain

import android.Manifest
import androidx.work.WorkManager
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.model.PeriodicWorkRequestInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Once this app is chosen to collect (SetScheduleWorker, or another app through the
 * messenger service), the works it schedules follow the launch options and the location
 * permissions: collecting in the background needs background location; without it only the
 * sending works are scheduled and collecting waits for the app in the foreground.
 */
@RunWith(RobolectricTestRunner::class)
class JobElectionTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * serviceKey is fixed; only the two feature switches vary between calls.
     */
    private fun schedule(haas: Int, storeVisit: Int) =
        MultiAppJobFacade(app, SdkPreferences(app)).scheduleInternal(
            HaasJobScheduler.LaunchOptions(haasEnabled = haas, storeVisitEnabled = storeVisit, serviceKey = "emg")
        )

    /** The works of [infos] that are enqueued (not finished or cancelled). */
    private fun enqueued(vararg infos: PeriodicWorkRequestInfo): Set<PeriodicWorkRequestInfo> =
        infos.filter { info ->
            WorkManager.getInstance(app).getWorkInfosForUniqueWork(info.uniqueWorkName).get()
                .any { !it.state.isFinished }
        }.toSet()

    /**
     * The five works the assertions compare against: three saving works and two sending works.
     */
    private val collecting = arrayOf(
        PeriodicWorkRequestInfo.SAVE_POINT, PeriodicWorkRequestInfo.SAVE_SV_LOCATION,
        PeriodicWorkRequestInfo.SAVE_HAAS_LOCATION, PeriodicWorkRequestInfo.SEND_POINT,
        PeriodicWorkRequestInfo.SEND_HAAS_LOCATION
    )

    @Test
    fun withoutBackgroundLocationOnlySendingIsScheduled() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        schedule(haas = HaasJobScheduler.LaunchOptions.ENABLED, storeVisit = HaasJobScheduler.LaunchOptions.ENABLED)
        assertEquals(
            setOf(PeriodicWorkRequestInfo.SEND_POINT, PeriodicWorkRequestInfo.SEND_HAAS_LOCATION),
            enqueued(*collecting)
        )
    }

    @Test
    fun backgroundLocationCollectsTheEnabledFeaturesInTheBackground() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        schedule(haas = HaasJobScheduler.LaunchOptions.ENABLED, storeVisit = HaasJobScheduler.LaunchOptions.ENABLED)
        // With both features enabled and background location granted, all five works are enqueued.
        assertEquals(collecting.toSet(), enqueued(*collecting))

        // Turning a feature off leaves none of its works behind.
        schedule(haas = HaasJobScheduler.LaunchOptions.NG, storeVisit = HaasJobScheduler.LaunchOptions.ENABLED)
        // With haas set to NG, SAVE_HAAS_LOCATION and SEND_HAAS_LOCATION are gone, while the point
        // and store-visit works remain.
        assertEquals(
            setOf(PeriodicWorkRequestInfo.SAVE_POINT, PeriodicWorkRequestInfo.SAVE_SV_LOCATION, PeriodicWorkRequestInfo.SEND_POINT),
            enqueued(*collecting)
        )
    }
}
