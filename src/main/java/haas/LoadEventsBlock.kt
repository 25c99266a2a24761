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
        val prefStore = PrefStore().apply { open(context, "eew") }
        // The preference check runs on the IO dispatcher so the disk read stays off the caller's
        // thread.
        val shouldAnimate = withContext(Dispatchers.IO, KyoshinMonitorCheck(prefStore, false, null)) as Boolean

        val fragment = fragmentRef.owner as OneAreaEventFragment
        // The fragment may have detached during the suspension above, so its state is checked only
        // after resuming.
        if (!fragment.isDetached) {
            if (shouldAnimate && fragment.menuVisible) {
                fragment.adapter.setKyoshinMonitorVisible(true)
            } else {
                fragment.adapter.setKyoshinMonitorVisible(false)
            }
        }
    }
}
