/*
 * Only kind 2 acts. It starts the system notification settings for this app's package from the
 * fragment. It then emits Unit on the fragment view model's event flow in the activity's lifecycle
 * scope; other kinds are ignored.
 */
package haas

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Positive button of the confirm dialogs; kind picks the dialog. Kind 2 (SettingsConfirmDialogFragment):
 * opens the system notification settings of this app, then tells the host through the dialog's
 * event flow, so the flow goes on.
 */
class DialogPositiveListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            2 -> {
                val fragment = target as SettingsConfirmDialogFragment
                // requireContext and requireActivity throw IllegalStateException if the fragment
                // is detached when the button fires.
                val context = fragment.requireContext()
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                fragment.startActivity(intent)
                val holder = fragment.viewModel
                fragment.requireActivity().lifecycleScope.launch { holder.events.emit(Unit) }
            }
        }
    }
}
