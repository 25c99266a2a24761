/*
 * Dispatches a dialog button by kind; only kind 2 acts, and other kinds do nothing. It starts the
 * system notification settings for this app's package. It then emits Unit on the fragment's
 * view-model event flow from the activity's lifecycle scope.
 */
package haas

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * A dialog button whose kind picks its action; only the kind its caller uses is here. Kind 2
 * (DisasterAlertDialogFragment's positive button): opens this app's notification settings, then
 * tells the host through the dialog's event flow, as its cancel and negative button do.
 */
class DialogActionListener(private val kind: Int, private val context: Context, private val target: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            2 -> {
                val fragment = target as DisasterAlertDialogFragment
                context.startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                )
                val viewModel = fragment.viewModel
                // The activity's scope is used, not the fragment's, so closing the dialog does not
                // cancel the emit.
                fragment.requireActivity().lifecycleScope.launch { viewModel.events.emit(Unit) }
            }
        }
    }
}
