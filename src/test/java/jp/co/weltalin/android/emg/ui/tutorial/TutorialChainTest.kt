/*
 * Walks the onboarding screens, starting each one from the intent the previous one started and
 * tapping its forward button. Background downloads are held and the needed permissions are granted
 * up front. The launch helper runs the launcher's splash with its AsyncTasks executed inline so it
 * can route, then holds them again. The first test checks the route on first start, mid-tutorial
 * and after the done screen. The other two feed permission results by hand and check that a denial
 * or a partial grant still moves on.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.utils.BousaiApplicationBase
import jp.co.weltalin.android.emg.view.AreaEventActivity
import jp.co.weltalin.android.emg.view.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.time.Duration

/**
 * The onboarding tutorial from the app's first start: the launcher opens the entrance, then
 * the settings, notification, location and area steps and the done screen, which opens home; the
 * done screen stores the "tutorial done" flag (is_update_looked), which makes the next start go
 * home; a start before it opens the tutorial again. A denied notification permission on
 * the notification step shows the dialog toward the notification settings; declining it goes on.
 */
@RunWith(RobolectricTestRunner::class)
class TutorialChainTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The steps' update.xml download goes to the maker's server: it is held here.
        ShadowPausedAsyncTask.overrideExecutor { }
        // The zero-tap login was already offered in this version.
        @Suppress("DEPRECATION")
        app.getSharedPreferences("common", Context.MODE_MULTI_PROCESS).edit()
            .putInt("ZERO_TAP_REQUEST_VERSION", 3230300).commit()
        // Granted up front so the steps pass their permission checks; single tests deny them again
        // where needed.
        shadowOf(app).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
    }

    /**
     * Returns the screen the launcher routes to, read from the application's record of started
     * activities.
     */
    private fun launch(): Intent {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The splash's type-list download (no address set here) runs; the steps' downloads stay held.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        AppStartTest.startAndRoute(launch)
        ShadowPausedAsyncTask.overrideExecutor { }
        return shadowOf(app).nextStartedActivity
    }

    /** Starts the screen the intent names, taps the button and returns the screen it opens. */
    private fun <T : Activity> step(intent: Intent, type: Class<T>, button: Int): Intent {
        assertEquals(type.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // Advances the main looper three seconds, so work the screen delays after start-up has run
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        activity.findViewById<android.view.View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Each step must close itself on its button rather than stay under the next one.
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun firstRunGoesThroughTheStepsToHomeAndTheNextStartGoesHome() {
        // The application running here must be the app's own class, not a default one.
        assertTrue(app is BousaiApplicationBase)
        var next = launch()
        // The entrance step leads to settings, and the settings step is left through its skip
        // button.
        next = step(next, EntranceTutorialActivity::class.java, R.id.ar_entrance)
        next = step(next, SettingsTutorialActivity::class.java, R.id.settings_tutorial_skip)
        // Quit here: the next start opens the tutorial again, which is done only at its done step.
        assertEquals(EntranceTutorialActivity::class.java.name, launch().component!!.className)
        next = step(next, PushTutorialActivity::class.java, R.id.next_button)
        next = step(next, LocationTutorialActivity::class.java, R.id.location_tutorial_set_button)
        next = step(next, AreaTutorialActivity::class.java, R.id.next_button)

        assertEquals(WelcomeDoneActivity::class.java.name, next.component!!.className)
        val done = Robolectric.buildActivity(WelcomeDoneActivity::class.java, next).setup().get()
        // The location step stored the current-location link on, with the permission held.
        assertEquals(
            app.getString(R.string.welcome_done_text_location_ok),
            done.findViewById<TextView>(R.id.location_text).text.toString()
        )
        // Two seconds of looper time let the done screen's delayed work run before next is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        done.findViewById<android.view.View>(R.id.next_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AreaEventActivity::class.java.name, shadowOf(done).nextStartedActivity.component!!.className)

        // After the done step, launching again goes straight home.
        assertEquals(AreaEventActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun aDeniedNotificationPermissionShowsTheSettingsDialogAndDecliningGoesOn() {
        // Overrides the grant from setUp for this permission only.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val push = Robolectric.buildActivity(PushTutorialActivity::class.java).setup().get()
        push.findViewById<android.view.View>(R.id.next_button).performClick()
        val request = shadowOf(push).lastRequestedPermission
        // The denial is fed to the screen's result handler by hand, with the request's own code
        // and permissions.
        push.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is read from Robolectric's record of the latest one shown.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The negative button is the decline; the step must still start the location step.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LocationTutorialActivity::class.java.name, shadowOf(push).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSettingsStepAsksForCoarseWithFineLocationAndGoesOnWithEither() {
        // Both location permissions start out denied, so tapping location requests them.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val settings = Robolectric.buildActivity(SettingsTutorialActivity::class.java).setup().get()
        settings.findViewById<android.view.View>(R.id.settings_tutorial_location).performClick()
        val request = shadowOf(settings).lastRequestedPermission
        // Android 12 and later ignore a request for fine location without coarse.
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION))
        // The user allows the approximate location only.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            request.requestedPermissions.map {
                if (it == Manifest.permission.ACCESS_COARSE_LOCATION) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            }.toIntArray())
        shadowOf(Looper.getMainLooper()).idle()
        // Coarse alone is enough for the settings step to go on to the push step.
        assertEquals(PushTutorialActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
