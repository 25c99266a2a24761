/*
 * Forwards context and useOption unchanged to BackgroundWorkManager.setupBackgroundWorker.
 */
package haas

import android.content.Context

internal suspend fun setBackgroundWorker(context: Context, useOption: Boolean) {
    BackgroundWorkManager.setupBackgroundWorker(
        context,
        useOption
    )
}
