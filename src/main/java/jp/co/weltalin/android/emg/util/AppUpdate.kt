package jp.co.weltalin.android.emg.util

import androidx.fragment.app.FragmentActivity
import haas.AvailableAreaDialogFragment

/**
 * What ForceUpdateLifecycleObserver starts where the app is not offered: the region dialog on the
 * screen, once (the tag ForceUpdateHandler shows it under), and not after the screen's state is saved.
 */
object AppUpdate {
    @JvmStatic
    fun start(activity: FragmentActivity) {
        val manager = activity.supportFragmentManager
        if (manager.isStateSaved || manager.findFragmentByTag("NotAvailableAreaDialog") != null) {
            return
        }
        AvailableAreaDialogFragment().showNow(manager, "NotAvailableAreaDialog")
    }
}
