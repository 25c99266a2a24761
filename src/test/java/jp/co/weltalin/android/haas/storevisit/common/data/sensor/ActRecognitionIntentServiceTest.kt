/*
 * Feeds ActRecognitionIntentService an activity transition result, packed into an Intent the way
 * the location library delivers it, and then reads back the rows stored in the store-visit
 * database. Every database call and the service's handler go through offMain, which runs a block
 * on a fresh single thread and waits for it. This matters because Room rejects queries on the main
 * thread, where Robolectric tests run. setUp empties the activity table first, so each test sees
 * only its own rows.
 */
package jp.co.weltalin.android.haas.storevisit.common.data.sensor

import android.app.Application
import android.content.Intent
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.DBExecutor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

/**
 * Activity Recognition delivers transitions to ActRecognitionIntentService (through the
 * PendingIntent that ActRecognitionModelImpl registers); each one is stored in the store-visit
 * database. IntentService work runs off the main thread, as Room asks.
 */
@RunWith(RobolectricTestRunner::class)
class ActRecognitionIntentServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        offMain { DBExecutor.exec(app) { actRecognitionDao().deleteAll() } }
    }

    /**
     * A new executor is made for each call and is shut down in finally even if the block throws.
     * get() blocks until the block is done and rethrows any failure wrapped in an
     * ExecutionException.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().let { executor ->
        try { executor.submit(block).get() } finally { executor.shutdown() }
    }

    private fun deliver(intent: Intent) {
        // create() only builds the service. onHandleIntent is protected, so it is called by
        // reflection, on a worker thread just as an IntentService would run it.
        val service = Robolectric.buildIntentService(ActRecognitionIntentService::class.java, intent).create().get()
        val onHandleIntent = ActRecognitionIntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
        onHandleIntent.isAccessible = true
        offMain { onHandleIntent.invoke(service, intent) }
    }

    /**
     * findAll suspends, so it runs under runBlocking. A non-Success result fails the cast and,
     * with it, the test.
     */
    private fun stored() = offMain {
        (DBExecutor.exec(app) { kotlinx.coroutines.runBlocking { actRecognitionDao().findAll() } } as Result.Success).data
    }

    @Test
    fun transitionsDeliveredToTheServiceAreStored() {
        val result = ActivityTransitionResult(
            listOf(
                ActivityTransitionEvent(DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 1_000L),
                ActivityTransitionEvent(DetectedActivity.STILL, ActivityTransition.ACTIVITY_TRANSITION_EXIT, 2_000L),
            )
        )
        val intent = Intent(app, ActRecognitionIntentService::class.java)
        // The result is written as a serialized extra under the name the library uses to read a
        // transition result back from an Intent.
        SafeParcelableSerializer.serializeToIntentExtra(
            result, intent, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT"
        )

        deliver(intent)

        // Rows are sorted by id so they come back in insertion order: WALKING/ENTER first, then
        // STILL/EXIT.
        val rows = stored().sortedBy { it.actRecognitionId }
        assertEquals(
            listOf(
                DetectedActivity.WALKING to ActivityTransition.ACTIVITY_TRANSITION_ENTER,
                DetectedActivity.STILL to ActivityTransition.ACTIVITY_TRANSITION_EXIT,
            ),
            rows.map { it.activityType to it.transitionType }
        )
    }

    @Test
    fun anIntentWithoutATransitionResultStoresNothing() {
        // With no result extra, the service has nothing to parse, and the table must stay empty.
        deliver(Intent(app, ActRecognitionIntentService::class.java))

        assertEquals(0, stored().size)
    }
}
