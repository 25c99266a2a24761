package haas

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Negative button of the confirm dialogs; kind picks the dialog. Kind 2 (SettingsConfirmDialogFragment):
 * leaves the settings as they are and tells the host through the dialog's event flow, so the flow
 * goes on.
 */
class DialogNegativeListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            2 -> {
                val fragment = target as SettingsConfirmDialogFragment
                val holder = fragment.viewModel
                fragment.requireActivity().lifecycleScope.launch { holder.events.emit(Unit) }
            }
        }
    }
}
