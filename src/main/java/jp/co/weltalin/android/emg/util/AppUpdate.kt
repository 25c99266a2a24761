/*
 * Shows the not-available-area dialog at most once per fragment manager. It first checks that the
 * state is not saved and that no dialog with the tag exists, then shows the dialog synchronously.
 */
package jp.co.weltalin.android.emg.util

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import haas.AvailableAreaDialogFragment
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration

/**
 * What the region gate (ForceUpdateHandler, ForceUpdateLifecycleObserver) starts where the app is
 * not offered: the region dialog on the screen, once, and not after the screen's state is saved. It
 * is shown with the config its onCreateDialog reads: its own title and message (the strings), kept
 * up (it can't be closed; no file gives a page for it, so it has no button).
 */
object AppUpdate {
    @JvmStatic
    fun start(activity: FragmentActivity) {
        val manager = activity.supportFragmentManager
        // Committing a fragment after the state is saved would throw, so the call is dropped. The
        // tag check keeps a second call from stacking another dialog.
        if (manager.isStateSaved || manager.findFragmentByTag("NotAvailableAreaDialog") != null) {
            return
        }
        val dialog = AvailableAreaDialogFragment()
        dialog.arguments = Bundle().apply {
            putParcelable("yrequiredcondition_available_area", AvailableAreaCheckConfiguration.AlertConfig(true, null, null, null))
        }
        // showNow commits at once, so the tag lookup above already finds this dialog on the next
        // call.
        dialog.showNow(manager, "NotAvailableAreaDialog")
    }
}
