/*
 * Stateless helpers shared by the tutorial steps: posting to the main thread, opening notification
 * settings for a result, permission checks and window styling.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import haas.CommonUtils2
import haas.LocationPermissions

/** Permission and settings helpers of the tutorial steps. */
object PermissionUtils {
    fun runOnMain(runnable: Runnable) {
        // Always posts, even from the main thread, so the runnable runs after the current work and
        // never inside it.
        Handler(Looper.getMainLooper()).post(runnable)
    }

    /** Opens the app's notification settings; the screen gets requestCode back when they close. */
    fun openSettings(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        // Where no screen handles the notification-settings action, the app's details settings
        // open instead.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(intent, requestCode)
        } else {
            // The same requestCode is used, so the caller gets one result whichever screen opened.
            activity.startActivityForResult(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)),
                requestCode
            )
        }
    }

    /**
     * Returns a new builder on each call, using the framework's AlertDialog.
     */
    fun dialogBuilder(context: Context): AlertDialog.Builder = AlertDialog.Builder(context)

    /** Notifications may be posted: always below API 33, else when POST_NOTIFICATIONS is granted. */
    fun hasNotificationPermission(context: Context): Boolean =
        AndroidVersion.sdkInt < Build.VERSION_CODES.TIRAMISU || LocationPermissions.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)

    /** The current-location link is on: the app's location switch is on and a location permission is held. */
    fun isLocationEnabled(context: Context): Boolean =
        CommonUtils2.isLocationSettingOn(context) && LocationPermissions.hasPermission(context)

    /** The tutorial screens are drawn full screen, without a title. */
    fun applyWindowStyle(activity: Activity) {
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    /** Flags added to the window; 0 adds none. */
    fun applyWindowFlags(activity: Activity, flags: Int) {
        // Example: FLAG_KEEP_SCREEN_ON is added to the window's flags. Existing flags stay, since
        // addFlags only sets bits.
        if (flags != 0) activity.window.addFlags(flags)
    }
}
