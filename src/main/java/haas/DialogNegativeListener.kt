/*
 * Dispatches a negative-button click by kind. Kind 1 treats the target as the tutorial activity,
 * and kind 2 as the settings confirm fragment. Each emits Unit on its event flow from a lifecycle
 * scope; other kinds do nothing.
 */
package haas

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import jp.co.weltalin.android.emg.ui.tutorial.PushTutorialView
import jp.co.weltalin.android.emg.ui.tutorial.TutorialNotificationGate
import kotlinx.coroutines.launch

/**
 * Negative button of the confirm dialogs; kind picks the dialog. Kind 1 (PushTutorialActivity's
 * notification dialog): see below. Kind 2 (SettingsConfirmDialogFragment):
 * leaves the settings as they are and tells the host through the dialog's event flow, so the flow
 * goes on.
 */
class DialogNegativeListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            1 -> {
                // The notification step's dialog declined: it closes and the step goes on through
                // the step's event flow (to the location step).
                val activity = target as androidx.appcompat.app.AppCompatActivity
                (activity as PushTutorialView).dismissDialog()
                // A ViewModelProvider scoped to the activity returns the state holder it already
                // keeps, or creates one. The emit therefore goes to the same instance that other
                // users of this activity's provider get.
                val holder = ViewModelProvider(activity)[TutorialNotificationGate.PushTutorialUiState::class.java]
                activity.lifecycleScope.launch { holder.events.emit(Unit) }
            }
            2 -> {
                val fragment = target as SettingsConfirmDialogFragment
                val holder = fragment.viewModel
                fragment.requireActivity().lifecycleScope.launch { holder.events.emit(Unit) }
            }
        }
    }
}
