package haas

import android.app.NotificationManager
import android.content.Context

/** Whether the app may change the Do Not Disturb state (notification policy access). */
fun Context.hasDndPermission(): Boolean =
    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).isNotificationPolicyAccessGranted
