/*
 * Debug dialog that lists the stored myspot entries and their last-update time from
 * DebugMyspotDataSource, and lets the user delete them all, add one from typed coordinates and a
 * threshold, or switch myspot on or off. Every action goes through showConfirmDialog, whose OK
 * button runs the action, shows a toast and then dismisses this whole fragment. The view is
 * therefore never refreshed in place, and reopening the dialog reads the data source again.
 */
package jp.co.weltalin.android.haas.storevisit.logging.debug.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.haas.storevisit.R
import jp.co.weltalin.android.haas.storevisit.logging.debug.util.DebugMyspotDataSource

class ConfirmMyspotDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dataSource = DebugMyspotDataSource(requireContext())
        val content = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_myspot, null)
        content.findViewById<TextView>(R.id.myspotList).text =
            dataSource.myspot.joinToString(separator = "\n")
        content.findViewById<TextView>(R.id.lastUpdated).text = dataSource.myspotTimeString
        // The label is set once from the disabled flag at creation and not updated later, which
        // holds because any confirmed toggle closes this dialog.
        content.findViewById<Button>(R.id.myspotButton).text =
            if (dataSource.isMyspotDisabled) getString(R.string.enable_myspot) else getString(R.string.disable_myspot)
        content.findViewById<Button>(R.id.deleteAllButton).setOnClickListener {
            showConfirmDialog(
                "マイスポットを削除しますか？",
            ) {
                dataSource.deleteMyspot()
                Toast.makeText(
                    requireActivity(),
                    R.string.success_delete_myspot,
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        content.findViewById<Button>(R.id.myspotAddButton).setOnClickListener {
            // All three fields must parse before any confirmation appears. An empty or non-numeric
            // field throws, the catch below marks the add button, and nothing is added; for
            // example a threshold of 50.5 fails toInt even when both coordinates parse.
            try {
                val lat =
                    content.findViewById<EditText>(R.id.myspotLatEdit).text.toString().toDouble()
                val lon =
                    content.findViewById<EditText>(R.id.myspotLonEdit).text.toString().toDouble()
                val threshold =
                    content.findViewById<EditText>(R.id.myspotThresholdEdit).text.toString()
                        .toInt()
                showConfirmDialog(
                    "経度=${lat}, 緯度=${lon}, 閾値=${threshold} \nを追加しますか？",
                ) {
                    dataSource.addMyspot(lat, lon, threshold)
                    Toast.makeText(
                        requireActivity(),
                        R.string.success_add_myspot,
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {
                content.findViewById<Button>(R.id.myspotAddButton).error = "数字を入力"
            }
        }

        content.findViewById<Button>(R.id.myspotButton).setOnClickListener {
            // The branch reads the flag at click time, so the chosen action matches the stored
            // state.
            if (dataSource.isMyspotDisabled) {
                showConfirmDialog(
                    "マイスポットを有効にしますか？",
                    "マイスポットは初期化されます"
                ) {
                    dataSource.enableMyspot()
                    Toast.makeText(
                        requireActivity(),
                        R.string.success_enable_myspot,
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                showConfirmDialog(
                    "マイスポットを無効にしますか？",
                    "現在のマイスポットは削除されます。"
                ) {
                    dataSource.disableMyspot()
                    Toast.makeText(
                        requireActivity(),
                        R.string.success_disable_myspot,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
        val dialog =
            AlertDialog.Builder(requireActivity())
                .setView(content)
                .create()
        return dialog
    }

    /**
     * Cancel only closes the confirmation and leaves this dialog open. OK runs action before
     * dismiss, so requireActivity calls inside action still find the fragment attached. A null
     * message shows just the title.
     */
    private fun showConfirmDialog(title: String, message: String? = null, action: () -> Unit) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton("OK") { _, _ ->
                action()
                dismiss()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
