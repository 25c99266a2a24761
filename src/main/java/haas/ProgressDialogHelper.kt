/*
 * Keeps the shown fragment in one nullable field. show creates the fragment with a fixed message
 * and adds it; hide dismisses it and clears the field so that the next show makes a new one.
 */
package haas

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Shows and hides one modal progress dialog (ProgressDialogFragment) over [activity], added under
 * [tag]; a second show while it is up does nothing, and hide without a dialog does nothing.
 */
class ProgressDialogHelper(private val activity: FragmentActivity, private val tag: String) {
    private var dialog: ProgressDialogFragment? = null

    fun show() {
        // Nothing is shown while the activity is finishing or destroyed, because there is nothing
        // to show it over.
        if (dialog != null || activity.isFinishing || activity.isDestroyed) return
        val fragment = ProgressDialogFragment().apply {
            arguments = Bundle().apply { putString("Message", "通信中...") }
        }
        dialog = fragment
        // The dialog may be asked for after the activity has saved its state.
        activity.supportFragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss()
    }

    fun hide() {
        // Dismissing with state loss allowed matches the commit in show, so hide also works after
        // the state has been saved.
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }
}
