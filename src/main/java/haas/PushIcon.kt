/*
 * Supplies a push notification icon bitmap that may be loaded in the background. The constructor
 * either launches an IO job to fill icon, when both key and code are non-empty and the code has at
 * least three characters, or sets a placeholder at once. getIcon waits for that job before
 * returning icon.
 */
package haas

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LgPushIcon(
    categoryInfo: CategoryInfo,
    context: Context,
    iconKey: String?,
    iconCode: String?
) : BitmapProcessor(context), AsyncImageSource {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val loadJob: Job?
    var icon: Bitmap? = null

    init {
        if (iconKey != null && iconKey.length != 0 && iconCode != null && iconCode.length != 0 && iconCode.length >= 3) {
            loadJob = CoroutineScope(dispatcher).launch(
                block = IconLoadBlock(this, categoryInfo, context, iconKey, iconCode, null)
            )
        } else {
            // Nothing to load: use the placeholder right away
            loadJob = null
            icon = createPlaceholder(categoryInfo)
        }
    }

    override suspend fun getIcon(): Bitmap? {
        if (loadJob != null) {
            // Joining before reading means icon is read only after the background job has ended.
            withContext(dispatcher) {
                loadJob.join()
            }
        }
        return icon
    }
}
