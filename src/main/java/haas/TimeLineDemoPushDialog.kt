/*
 * onCreate starts the demo send once, and onCreateDialog supplies only a waiting message for the
 * time it runs. The coroutine belongs to the activity's lifecycleScope, so destroying the activity
 * cancels it.
 */
package haas

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import jp.co.weltalin.android.emg.R
import kotlinx.coroutines.launch

/**
 * The timeline's demo push: shown with the [AlertType] under "type" in its arguments, it sends the
 * demo notification of that type after its delay (launchTimeLineDetailDemoPush) and then closes.
 * The send runs in the host activity's scope, so closing the dialog early does not stop it.
 */
class TimeLineDemoPushDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the dialog was recreated, and skipping the launch then keeps the
        // send from starting twice.
        if (savedInstanceState == null) {
            val activity = requireActivity()
            // The cast allows null, so a missing "type" gives null rather than failing, but
            // requireArguments still throws when no arguments were set.
            val type = requireArguments().getSerializable("type") as AlertType?
            activity.lifecycleScope.launch {
                // The dialog itself is passed so the send can close it when it is done.
                launchTimeLineDetailDemoPush(type, activity, this@TimeLineDemoPushDialog)
            }
        }
    }

    /**
     * A plain message with no buttons, so it stays open until code dismisses it or the user
     * cancels it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.timeline_demo_push_waiting)
            .create()
}
