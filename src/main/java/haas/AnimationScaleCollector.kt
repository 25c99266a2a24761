/*
 * Turns change signals into a stream of the current animator duration scale. The observer is
 * registered first, and each item received on the channel triggers a fresh read from
 * Settings.Global that is emitted, with 1.0 when the setting is absent.
 */
package haas


import kotlin.Unit
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Float>.collectAnimationScale(
    contentResolver :ContentResolver ,
    animationScaleUri : Uri,
    observer :AnimationScaleObserver,
    channel :Channel<Unit>,
    context : Context) {
    contentResolver.registerContentObserver(animationScaleUri, false, observer)
    try {
        for (animationScaleEvent in channel) {
            val scaleResult =
                Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)
            emit(scaleResult)
        }
    } finally {
        // Runs on normal end, cancellation or a failed emit, so the observer is removed once
        // collection stops.
        contentResolver.unregisterContentObserver(observer)
    }
}
