/*
 * Turns off the badge and the light on the channel passed in.
 */
package haas

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Defaults for a background-work channel: no launcher badge and no light.
 */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannelDefaults {
    fun applyTo(channel: NotificationChannel) {
        // These settings count only before the channel is created with the notification manager.
        channel.setShowBadge(false)
        channel.enableLights(false)
    }
}
