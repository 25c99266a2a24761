/*
 * Shows the has_new_prefectures message with positive and negative buttons, each handled by its
 * own listener object. Tapping outside the dialog does not close it. EventFlowHolder is an
 * activity-scoped view model, so its shared flow lives on after the dialog closes.
 */
package haas

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import jp.co.weltalin.android.emg.R
import kotlinx.coroutines.flow.MutableSharedFlow

class SettingsConfirmDialogFragment : DialogFragment() {

  class EventFlowHolder : ViewModel() {
    val events = MutableSharedFlow<Unit>()
    val sharedEvents = events
  }

  val viewModel by activityViewModels<EventFlowHolder>()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return AlertDialog.Builder(requireContext()).apply {
      setMessage(R.string.has_new_prefectures)
      setPositiveButton("設定する", DialogPositiveListener(this@SettingsConfirmDialogFragment, 2))
      setNegativeButton("設定しない", DialogNegativeListener(this@SettingsConfirmDialogFragment, 2))
    }.create().apply {
      setCanceledOnTouchOutside(false)
    }
  }
}
