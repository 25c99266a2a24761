/*
 * clickAndCount builds a fresh activity, counts the events the dialog sends through a
 * ViewModel-held flow, and clicks one button. It returns the activity so the test can then check
 * which activity, if any, that click started. The test runs the negative and positive buttons in
 * turn, each on its own activity.
 */
package haas

import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The notification confirm dialog of the entrance tutorial. "設定する" opens this app's system
 * notification settings and tells the host to go on; "設定しない" only tells the host to go on.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsConfirmDialogTest {

    /**
     * Each call uses a new activity, so the started-activity queue and the event count belong to
     * one click only.
     */
    private fun clickAndCount(which: Int): Pair<AppCompatActivity, Int> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, because the AppCompat dialog needs an AppCompat theme
        // when the activity is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        // Scoped to the activity, the same provider scope that gives the dialog's host this
        // holder.
        val holder = ViewModelProvider(activity)[SettingsConfirmDialogFragment.EventFlowHolder::class.java]
        var events = 0
        // Collection starts before the dialog is shown, so it is already running when the click
        // sends its event.
        activity.lifecycleScope.launch { holder.sharedEvents.collect { events++ } }
        val fragment = SettingsConfirmDialogFragment()
        fragment.show(activity.supportFragmentManager, "NotificationPermissionDialog")
        shadowOf(Looper.getMainLooper()).idle()
        (fragment.dialog as AlertDialog).getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to events
    }

    @Test
    fun buttonsOpenNotificationSettingsOrGoOn() {
        val (declined, declinedEvents) = clickAndCount(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(1, declinedEvents)
        // The negative button sends its event and starts nothing.
        assertNull(shadowOf(declined).nextStartedActivity)

        val (accepted, acceptedEvents) = clickAndCount(DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, acceptedEvents)
        val started = shadowOf(accepted).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        // The package extra points the settings screen at this app.
        assertEquals(accepted.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
