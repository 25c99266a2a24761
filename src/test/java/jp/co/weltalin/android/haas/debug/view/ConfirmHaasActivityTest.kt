/*
 * Runs under DebugApplication and relies on the listeners it leaves on HaasJobScheduler. A status
 * change reported through HaasSdkState with the scheduler's stateListener must appear in
 * ConfirmHaasActivity's recent-save text, even though the report comes before the screen is built.
 * A click on UltCheckActivity's beacon button must deliver an event to a LoopbackCollector started
 * for the test. The listeners live in static fields, so they are cleared after each test.
 */
package jp.co.weltalin.android.haas.debug.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.R
import jp.co.weltalin.android.haas.debug.DebugApplication
import jp.co.weltalin.android.haas.location.util.HaasSaveStatusType
import jp.co.weltalin.android.haas.storevisit.predict.LoopbackCollector
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * In the SDK's debug application the scheduler's state reports are logged, and the debug
 * screen shows the latest of them; the ULT check screen's beacon reaches the SDK logger's collector.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DebugApplication::class)
class ConfirmHaasActivityTest {

    /**
     * Static fields outlive each test's application, so leaving the listeners set would carry them
     * into later tests.
     */
    @After
    fun detachDebugListeners() {
        HaasJobScheduler.stateListener = null
        HaasJobScheduler.polygonLogListener = null
        HaasJobScheduler.areaLogListener = null
    }

    @Test
    fun savedLocationReportShowsOnTheDebugScreen() {
        // The status is reported before the activity exists, so the screen must show a report made
        // earlier.
        HaasSdkState(ServiceType.SaveHaasLocationWorker, HaasJobScheduler.stateListener)
            .changeStatus(HaasSaveStatusType.EventSaved)

        val activity = Robolectric.buildActivity(ConfirmHaasActivity::class.java).setup().get()
        // Drains posted UI work so the text is filled in before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val latestSave = activity.findViewById<TextView>(R.id.recentSaveLogText).text.toString()
        assertTrue(latestSave, latestSave.contains("SaveHaasLocationWorker") && latestSave.contains(HaasSaveStatusType.EventSaved.value))
    }

    @Test
    fun ultCheckBeaconReachesTheCollector() {
        // use closes the collector when the block ends, even if an assertion fails.
        LoopbackCollector(RuntimeEnvironment.getApplication()).use { collector ->
            collector.startLogger()
            val activity = Robolectric.buildActivity(
                UltCheckActivity::class.java, Intent().putExtra("logger_type", "ULT")
            ).setup().get()
            assertTrue(activity.findViewById<TextView>(R.id.loggerType).text.contains("ULT"))

            activity.findViewById<View>(R.id.doEventBeacon).performClick()

            // Waits for the test1 event the click sends and returns it as JSON.
            val beacon = collector.awaitEvent("test1")
            assertEquals("haas_sdk", beacon.getString("service"))
            // The key aaaaa must carry the value bbbbb exactly as the button sends it.
            assertEquals("bbbbb", beacon.getString("aaaaa"))
        }
    }
}
