/*
 * Shows an alert dialog and reports its dismissal through an activity-scoped ViewModel. Cancelling
 * the dialog, or pressing the negative button, emits Unit into EventViewModel.events. The positive
 * button goes to DialogActionListener instead.
 */
package haas

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DisasterAlertDialogFragment : DialogFragment() {
    val viewModel: EventViewModel by activityViewModels()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // emit suspends, so it runs in viewModelScope; that scope belongs to the activity's
        // ViewModel, not to this dialog.
        viewModel.viewModelScope.launch {
            viewModel.events.emit(Unit)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        return AlertDialog.Builder(requireContext())
            .setTitle("Example Alerts")
            .setMessage(
                requireContext().getText(2131886280)
            )
            .setNegativeButton(2131886184) { _, _ ->
                viewModel.viewModelScope.launch {
                    viewModel.events.emit(Unit)
                }
            }
            .setPositiveButton(
                2131886210,
                DialogActionListener(
                    2,
                    context,
                    this
                )
            )
            .create()
            .apply {
                // An outside touch does not close the dialog, so only cancel (onCancel) or the
                // buttons dismiss it.
                setCanceledOnTouchOutside(false)
            }
    }

    class EventViewModel : ViewModel() {
        /**
         * With no replay or buffer, emit waits until every current subscriber takes the event, and
         * an event sent with no subscriber is lost.
         */
        val events = MutableSharedFlow<Unit>()
        val sharedEvents = events
    }
}
