/*
 * Shows a non-cancelable alert whose title, message and URL come from an `AlertConfig` parcelable
 * in the fragment arguments. The text falls back to string resources, and a plain error dialog is
 * shown when no config is present. A positive button is added only for a valid URL, and an
 * `AlertShowListener` receives the dialog, fragment and config. The companion opens a URL by
 * trying known browser packages in a fixed order, then without a package.
 */
package haas

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration

class AvailableAreaDialogFragment : DialogFragment() {
    companion object BrowserLauncher {
        /**
         * 既知のブラウザを順に指定してURLを開く
         */
        fun openUrlInBrowser(activity: FragmentActivity, url: String?) {

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

            // The first package whose activity starts ends the search; a later package is tried
            // only when the earlier one is not installed.
            for (packageName in arrayOf("com.android.chrome",
                "org.mozilla.firefox",
                "com.microsoft.emmx",
                "com.sec.android.app.sbrowser",
                "com.android.browser")) {

                if (tryStartActivity(packageName, activity, intent))
                    return
            }

            //どのブラウザも起動できなかった場合は
            //パッケージを指定せずにIntentを投げる
            tryStartActivity(null, activity, intent)
        }

        /**
         * Returns false only for ActivityNotFoundException; any other exception propagates to the
         * caller.
         */
        fun tryStartActivity(packageName: String?, activity: FragmentActivity, intent: Intent): Boolean {
            return try {

                // The same intent is reused across attempts, so the package from an earlier try
                // must be cleared for the final unpackaged attempt.
                if (packageName.isNullOrEmpty()) {
                    intent.setPackage(null)
                } else {
                    intent.setPackage(packageName)
                }

                activity.startActivity(intent)

                true
            } catch (ex: ActivityNotFoundException) {
                false
            }

        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments or a missing config return an error dialog that skips the
        // non-cancelable settings below.
        val data = arguments
                ?.getParcelable<AvailableAreaCheckConfiguration.AlertConfig>("yrequiredcondition_available_area")
                ?: return AlertDialog.Builder(activity)
                        .setTitle(getString(R.string.yrequiredcondition_error_dialog_title))
                        .setMessage(getString(R.string.yrequiredcondition_error_dialog_message))
                        .create()

        val title = data.title
                ?: getString(R.string.yrequiredcondition_available_area_dialog_title)
        val message = data.message
                ?: getString(R.string.yrequiredcondition_available_area_dialog_message)

        isCancelable = false

        val alertDialogBuilder = AlertDialog.Builder(activity).apply {
            setTitle(title)
                    .setMessage(message)

            //URLが有効な形式の場合のみボタンを表示する
            if (URLUtil.isValidUrl(data.url))
                // No click listener is passed here; the button is only created, and an invalid or
                // null URL leaves the dialog without buttons.
                setPositiveButton(getString(R.string.yrequiredcondition_available_area_dialog_button), null)
        }

        // Cancellation is disabled on both the fragment and the dialog, and touches outside are
        // ignored too.
        return alertDialogBuilder.create().apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnShowListener(AlertShowListener(this, this@AvailableAreaDialogFragment, data))
        }
    }
}
