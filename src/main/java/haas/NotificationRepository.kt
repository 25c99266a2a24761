/*
 * Wraps NotificationManagerCompat for one context. A shared factory calls
 * NotificationManagerCompat.from on the context given and returns a new repository each time.
 */
package haas

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The app's notification settings on this device, made by [factory] for a screen's context. */
class NotificationRepository(@JvmField val manager: NotificationManagerCompat) {
    fun interface Factory {
        fun create(context: Context): NotificationRepository
    }

    companion object {
        @JvmField
        val factory = Factory { NotificationRepository(NotificationManagerCompat.from(it)) }
    }
}
