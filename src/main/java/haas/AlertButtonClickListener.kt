/*
 * On a click, opens the configured page in a browser through the dialog fragment's activity, then
 * closes the dialog unless the configuration keeps it.
 */
package haas

import android.app.AlertDialog
import android.view.View
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration

/**
 * The region dialog's button (kind 0 of the R8-merged ClickActionListener): opens the config's
 * page in a browser; the dialog stays up when the config keeps it, else it closes.
 */
class AlertButtonClickListener(
    private val owner: AvailableAreaDialogFragment,
    private val config: AvailableAreaCheckConfiguration.AlertConfig,
    private val dialog: AlertDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = owner.activity
        // Without an activity no page opens, but the dismiss check below still runs.
        if (activity != null) {
            AvailableAreaDialogFragment.openUrlInBrowser(activity, config.url)
        }
        if (!config.keepDialog) {
            dialog.dismiss()
        }
    }
}
