/*
 * Answers whether a tab may open by asking CommonUtils2 with the stored context; it keeps no state
 * of its own.
 */
package haas

import android.content.Context

/**
 * What the bottom navigation asks of the app's state: a tab opens its screen only once the
 * entrance tutorial is done, else the tutorial opens (the tab click handlers' `isCompleted()`).
 */
class AppEnvironment(private val context: Context) {
    fun isCompleted(): Boolean = CommonUtils2.isUpdateLooked(context)
}
