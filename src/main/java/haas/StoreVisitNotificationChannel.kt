/*
 * Each call builds a new NotificationChannel with low importance, so its notifications make no
 * sound. The channel has effect only once a caller registers it with NotificationManager before
 * posting, and the class may be used only on API 26 or later.
 */
package haas

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi
import jp.co.weltalin.android.haas.storevisit.common.NOTIFICATION_CHANNEL_ID
import jp.co.weltalin.android.haas.storevisit.common.NOTIFICATION_CHANNEL_TITLE

/**
 * The store-visit SDK's notification channel (id and title from storevisit.common), for the
 * foreground notification that ActRecognitionIntentService shows while it stores transitions.
 */
@RequiresApi(Build.VERSION_CODES.O)
object StoreVisitNotificationChannel {
    fun create(): NotificationChannel =
        NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_TITLE, NotificationManager.IMPORTANCE_LOW)
}
