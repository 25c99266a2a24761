/*
 * Changes the channel object passed in, in place.
 */
package haas

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Sets up a background-work channel before it is registered: its notifications make no sound
 * and no vibration.
 */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannelSetup {
    fun configure(channel: NotificationChannel) {
        // A null sound URI with null attributes gives a channel that plays no sound.
        channel.setSound(null, null)
        channel.enableVibration(false)
    }
}
