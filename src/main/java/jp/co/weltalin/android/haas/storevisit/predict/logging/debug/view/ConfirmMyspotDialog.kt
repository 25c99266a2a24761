/*
 * A debug dialog that lists the stored myspot entries and their last-updated time, and offers
 * buttons to toggle myspot, delete all entries, or add one from typed latitude, longitude and
 * threshold. One DebugMyspotDataSource is built in onCreateDialog and shared by every button
 * listener. Each action first opens a second AlertDialog, and only its OK button runs the change.
 * That runs the data-source call, shows a long toast, then dismisses this fragment. The companion
 * functions take the fragment as a parameter so they can reach its private helpers.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.debug.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import jp.co.weltalin.android.haas.storevisit.R
import jp.co.weltalin.android.haas.storevisit.databinding.DialogMyspotBinding
import jp.co.weltalin.android.haas.storevisit.predict.logging.debug.util.DebugMyspotDataSource

internal class ConfirmMyspotDialog : DialogFragment() {

    companion object {

        fun toggleMyspot(
            source: DebugMyspotDataSource,
            dialog: ConfirmMyspotDialog,
            view: View,
        ) {
            // The state is read again at click time, so the branch follows the source even if the
            // button label set in onCreateDialog no longer matches it.
            if (source.isMyspotDisabled()) {
                dialog.showConfirmDialog(
                    R.string.haas_sdk_confirm_enable_myspot,
                    R.string.haas_sdk_confirm_enable_myspot_desc
                ) {
                    source.enableMyspot()
                    dialog.showToast(R.string.haas_sdk_success_enable_myspot)
                }
            } else {
                dialog.showConfirmDialog(
                    R.string.haas_sdk_confirm_disable_myspot,
                    R.string.haas_sdk_confirm_disable_myspot_desc
                ) {
                    source.disableMyspot()
                    dialog.showToast(R.string.haas_sdk_success_disable_myspot)
                }
            }
        }

        fun confirmDeleteAll(
            source: DebugMyspotDataSource,
            dialog: ConfirmMyspotDialog,
            view: View,
        ) {
            // Passing 0 as the message id gives a confirmation with only a title.
            dialog.showConfirmDialog(
                R.string.haas_sdk_confirm_delete_myspot,
                0
            ) {
                source.deleteMyspot()
                dialog.showToast(R.string.haas_sdk_success_delete_myspot)
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun showConfirmDialog(
        title: Int,
        message: Int,
        callback: () -> Unit
    ) {
        // A message id of 0 means the dialog has no message
        showConfirmDialog(getString(title), if (message != 0) getString(message) else null, callback)
    }

    /**
     * The title defaults to null so the add button can pass only a message. Title and message are
     * handed to the builder as they are.
     */
    @Suppress("SameParameterValue")
    private fun showConfirmDialog(
        title: String? = null,
        message: String?,
        callback: () -> Unit
    ) {
        AlertDialog
            .Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.haas_sdk_ok) { _, _ ->
                callback()
                // The callback runs before the dismiss, so its toast appears as the fragment
                // closes. The list is not refreshed in place, but onCreateDialog rebuilds it from
                // the source when the dialog is shown again.
                this.dismiss()
            }
            .setNegativeButton(R.string.haas_sdk_cancel, null)
            .show()
    }

    private fun showToast(message: Int) {
        // requireActivity throws if the fragment is no longer attached, which can happen if a
        // confirmation outlives this dialog.
        Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogMyspotBinding.inflate(layoutInflater)
        val context = requireContext()
        val source = DebugMyspotDataSource(context)
        // Each entry goes on its own line using its toString form. An empty list leaves the text
        // blank.
        binding.myspotList.text = source.getMyspot().joinToString("\n")
        binding.lastUpdated.text = source.getMyspotTimeString()
        binding.myspotButton.text = if (source.isMyspotDisabled()) {
            getString(R.string.haas_sdk_enable_myspot)
        } else {
            getString(R.string.haas_sdk_disable_myspot)
        }

        binding.myspotButton.setOnClickListener { toggleMyspot(source, this, it) }
        binding.deleteAllButton.setOnClickListener { confirmDeleteAll(source, this, it) }
        binding.myspotAddButton.setOnClickListener {
            try {
                val lat = binding.myspotLatEdit.text.toString().toDouble()
                val lon = binding.myspotLonEdit.text.toString().toDouble()
                val count = binding.myspotThresholdEdit.text.toString().toInt()
                val msg = getString(R.string.haas_sdk_confirm_add_myspot, lat, lon, count)
                showConfirmDialog(message = msg) {
                    source.addMyspot(lat, lon, count)
                    showToast(R.string.haas_sdk_success_add_myspot)
                }
            } catch (e: Exception) {
                showToast(R.string.haas_sdk_add)
                // The error is shown on the add button, not on the edit field that failed to
                // parse.
                binding.myspotAddButton.error =
                    getString(R.string.haas_sdk_myspot_input_error_msg)
            }
        }

        return AlertDialog
            .Builder(requireActivity())
            .setView(binding.root)
            .create()
    }
}
