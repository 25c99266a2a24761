/*
 * Returns the application's context through the application instance, looked up on each read
 * rather than stored.
 */
package haas

import android.content.Context
import jp.co.weltalin.android.emg.utils.BousaiApplicationBase

/**
 * The application context for code that runs without a screen (login callbacks).
 */
object AppContextHolder {
    val context: Context
        get() = BousaiApplicationBase.instance.applicationContext
}
