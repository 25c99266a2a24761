/*
 * Checks CheckForceStopUseCase and CheckLocationOptInUseCase against state written straight into
 * SdkPreferences. stopFile stores a force-stop file with the current check time, so the use case
 * takes the stored file as recent. The cases cover a plain list of disabled features and entries
 * limited by SDK version and package. A minimum SDK version above the current one stops even a
 * feature no entry names.
 */
package jp.co.weltalin.android.haas.domain

import jp.co.weltalin.android.haas.core.util.BuildConfigWrapper
import jp.co.weltalin.android.haas.data.DisableItem
import jp.co.weltalin.android.haas.data.ForceStopApiResponse
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.model.OptInState
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Every collection work first asks the remote kill switch (the force-stop file, kept for an
 * hour) and the user's location opt-in; these are the rules they answer by.
 */
@RunWith(RobolectricTestRunner::class)
class KillSwitchAndOptInTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * No listener is attached; the tests read only the use cases' answers.
     */
    private val state = HaasSdkState(ServiceType.Unknown, null)
    private val preferences = SdkPreferences(app)

    /** Puts [file] where the SDK keeps the last fetched force-stop file, as fetched just now. */
    private fun stopFile(file: ForceStopApiResponse) {
        preferences.forceStopJson = file
        // A current check time makes the stored file count as just fetched, within the hour it is
        // kept.
        preferences.lastForceStopCheckedTime = System.currentTimeMillis()
    }

    /**
     * True means the feature is stopped; runBlocking waits for the suspend execute.
     */
    private fun stopped(feature: FeatureType): Boolean =
        runBlocking { CheckForceStopUseCase(app, state).execute(feature) }

    @Test
    fun killSwitchStopsTheFeaturesTheFileNames() {
        // An entry with only disableFeature applies regardless of app or version. The name haas
        // stops FeatureType.HAAS and leaves SV running.
        stopFile(ForceStopApiResponse(disable = listOf(DisableItem(disableFeature = listOf("haas")))))
        assertTrue(stopped(FeatureType.HAAS))
        assertFalse(stopped(FeatureType.SV))

        // An entry for this app and this SDK version stops the feature; one for another app or
        // another version does not.
        stopFile(ForceStopApiResponse(disable = listOf(
            DisableItem(BuildConfigWrapper.sdkVersion, listOf("storevisit"), listOf(app.packageName)),
            DisableItem("", listOf("haas"), listOf("com.example.other")),
            DisableItem("0.0.0-other", listOf("lastLocation"), emptyList())
        )))
        // Only the first entry matches both this SDK version and this package, so SV stops. The
        // haas entry names another package, and the lastLocation entry names another version.
        assertTrue(stopped(FeatureType.SV))
        assertFalse(stopped(FeatureType.HAAS))
        assertFalse(stopped(FeatureType.LAST_LOCATION))

        // An SDK older than the file's minimum version is stopped altogether.
        stopFile(ForceStopApiResponse(enableMinVersion = "999.0.0"))
        // 999.0.0 is above the SDK's version, so USER_BASIC_INFO is stopped although no disable
        // entry names it.
        assertTrue(stopped(FeatureType.USER_BASIC_INFO))
    }

    @Test
    fun optInFollowsTheUsersAnswer() {
        preferences.isOptInEnabled = OptInState.ENABLED
        // Each call sees the value just written, so switching the answer flips the result at once.
        assertTrue(runBlocking { CheckLocationOptInUseCase(app, state).execute(Unit) })
        preferences.isOptInEnabled = OptInState.DISABLED
        assertFalse(runBlocking { CheckLocationOptInUseCase(app, state).execute(Unit) })
    }
}
