/*
 * A DialogFragment that rebuilds its AlertDialog in onCreateDialog, so the fragment manager can
 * recreate it after a configuration change. Its single button closes it.
 */
package haas

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.emg.R

/**
 * Explains the colours of the event cards (the levels of the alerts), opened from the guide row
 * of the event list.
 */
class ColorDescriptionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The button calls cancel(), the same path as a back press, after which DialogFragment
        // dismisses itself.
        return AlertDialog.Builder(context, R.style.Theme_MApp_AlertDialog)
            .setTitle(R.string.color_description_title)
            .setMessage(R.string.color_description_message)
            .setPositiveButton(R.string.text_signup_complete_close) { dialog, _ -> dialog.cancel() }
            .create()
    }
}
