/*
 * Sets up the shared repositories with the activity; call it before a screen reads them.
 */
package haas

import android.app.Activity

/** Makes sure the app's start-up repositories are set before a screen reads them (once). */
object ActivityInitializer {
    fun initialize(activity: Activity) {
        Repositories.init(activity)
    }
}
