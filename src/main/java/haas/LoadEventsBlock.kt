/*
 * Reads the kyoshin_monitor preference on the IO dispatcher, defaulting to true. It then calls
 * setEewExpanded(true) only when that flag is set and the fragment's menu is visible.
 */
package haas

import android.content.Context
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadEventsBlock(
    val context: Context,
    val fragmentRef: ActionHandler
) {
    suspend fun execute() {
        val prefStore = PrefStore(context, "eew")
        val shouldAnimate = withContext(Dispatchers.IO) { prefStore.preferences.getBoolean("kyoshin_monitor", true) }

        val fragment = fragmentRef.owner as OneAreaEventFragment
        // A detached fragment, or a null adapter, leaves the adapter untouched.
        if (!fragment.isDetached) {
            if (shouldAnimate && fragment.menuVisible) {
                fragment.adapter?.setEewExpanded(true)
            } else {
                fragment.adapter?.setEewExpanded(false)
            }
        }
    }
}
