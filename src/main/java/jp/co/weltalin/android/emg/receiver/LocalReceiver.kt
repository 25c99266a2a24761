/*
 * Handles the app's own delete-notification broadcast. It cancels the notification, records that a
 * push notification was cleared, and rebroadcasts the id to the PushListActivity DELETE_NOTICE
 * action.
 */
package jp.co.weltalin.android.emg.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import haas.Logger

class LocalReceiver : BroadcastReceiver() {
    override fun onReceive(aContext: Context, aIntent: Intent) {
        // An intent without an action is ignored before anything is logged.
        val action = aIntent.action ?: return
        Logger.debug("action: $action")
        when(action) {
            "jp.co.weltalin.android.emg.receiver.CommonReceiver.DELETE_NOTIFICATION" -> {
                // When the notificationId extra is missing, the fixed fallback id is cancelled and
                // forwarded instead.
                val notificationId =
                    aIntent.getIntExtra(
                        "notificationId",
                        5769814
                    )
                Logger.debug("NOTIFICATION_ID: $notificationId")
                NotificationManagerCompat.from(aContext).cancel(notificationId)
                val prefs: SharedPreferences =
                    aContext.getSharedPreferences(
                        "PREFERENCE_PUSH_NOTIFICATION",
                        Context.MODE_MULTI_PROCESS
                    )
                prefs.edit()
                    .putBoolean("PREFERENCE_COMMON_PUSH_NOTIFICATION_IS_CLEARED", true)
                    .commit()
                val removeIntent = Intent()
                removeIntent.putExtra("notificationId", notificationId)
                removeIntent.action = "jp.co.weltalin.android.emg.service.PushListActivity.DELETE_NOTICE"
                // setPackage limits the rebroadcast to receivers in this app's package.
                removeIntent.setPackage("jp.co.weltalin.android.emg")
                aContext.sendBroadcast(removeIntent)
            }
        }
    }
}
