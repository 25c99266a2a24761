/*
 * Shows a debug alert that summarises network traffic from SdkPreferences. It lists the byte count
 * in megabytes, that count's share of a 5 MB figure, when the count expires and whether Wi-Fi is
 * in use.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.debug

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import jp.co.weltalin.android.haas.core.util.isUsingWifi
import jp.co.weltalin.android.haas.core.util.toDateString
import jp.co.weltalin.android.haas.storevisit.R
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.SdkPreferences

class ConfirmGpsPolygonDialog : DialogFragment() {
    private val preferences: SdkPreferences by lazy { SdkPreferences(requireContext())}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Bytes are divided by 1024 twice, so 1,048,576 bytes reads "size : 1.000 MB".
        val size = "size : ${String.format("%.3f MB",preferences.networkTraffic / 1024f / 1024f )}  "
        // The percentage is taken against 5 × 1024 × 1024 = 5,242,880 bytes, so the same 1,048,576
        // bytes gives "(20.00%)".
        val per = "(${String.format("%.2f",preferences.networkTraffic * 100.0 / ( 5 * 1024 * 1024) )}%)"
        val expired = "expired : ${toDateString(preferences.networkTrafficExpiredTime)}"
        val usingWifi = "usingWifi : ${isUsingWifi(requireContext())}"
        val message = "[networkTraffic]\n${size + per}\n${expired}\n${usingWifi}"
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.haas_sdk_gps_polygon)
            .setMessage(message)
            .create()
    }
}
