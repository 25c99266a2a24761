package jp.co.weltalin.android.haas.debug.view

import android.os.Looper
import android.widget.TextView
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.R
import jp.co.weltalin.android.haas.debug.DebugApplication
import jp.co.weltalin.android.haas.location.util.HaasSaveStatusType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J19: in the SDK's debug application the scheduler's state reports are logged, and the debug
 * screen shows the latest of them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DebugApplication::class)
class ConfirmHaasActivityTest {

    @After
    fun detachDebugListeners() {
        HaasJobScheduler.stateListener = null
        HaasJobScheduler.polygonLogListener = null
        HaasJobScheduler.areaLogListener = null
    }

    @Test
    fun savedLocationReportShowsOnTheDebugScreen() {
        HaasSdkState(ServiceType.SaveHaasLocationWorker, HaasJobScheduler.stateListener)
            .changeStatus(HaasSaveStatusType.EventSaved)

        val activity = Robolectric.buildActivity(ConfirmHaasActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val latestSave = activity.findViewById<TextView>(R.id.recentSaveLogText).text.toString()
        assertTrue(latestSave, latestSave.contains("SaveHaasLocationWorker") && latestSave.contains(HaasSaveStatusType.EventSaved.value))
    }
}
