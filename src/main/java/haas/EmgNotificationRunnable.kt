/*
 * Blocks its thread until the bitmap fetch finishes and stores the result in a volatile field that
 * other threads can read.
 */
package haas

import android.graphics.Bitmap
import kotlinx.coroutines.runBlocking

/**
 * ビットマップを取得して保持する Runnable
 */
class EmgNotificationRunnable(source : AsyncImageSource) : Runnable {

    @Volatile
    var bitmap: Bitmap? = null

    private val loader: BitmapProcessor = source

    override fun run() {
        runBlocking {
            // On any failure the throwable is logged and bitmap keeps its previous value.
            runCatching {
                bitmap = (loader as AsyncImageSource).fetchBitmap()
            }.onFailure { thr ->
                Logger.log(thr)
            }
        }
    }
}
