/*
 * Debug dialog that reads the stored network traffic counter from SdkPreferences each time it is
 * built. It shows the counter in megabytes and as a percentage, with the counter's expiry time and
 * whether Wi-Fi is currently in use.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.debug

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.haas.core.util.isUsingWifi
import jp.co.weltalin.android.haas.core.util.toDateString
import jp.co.weltalin.android.haas.storevisit.R
import jp.co.weltalin.android.haas.storevisit.polygon.data.SdkPreferences

class ConfirmGpsPolygonDialog : DialogFragment() {
    /**
     * Created lazily because requireContext() throws until the fragment is attached, so the
     * preferences can only be built once the dialog is being created.
     */
    private val preferences: SdkPreferences by lazy {
        SdkPreferences(requireContext())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Bytes become megabytes by dividing by 1024 twice: 1572864 bytes shows as 1.500 MB.
        val sizeStr = String.format(
            "%.3f MB",
            preferences.networkTraffic / 1024f / 1024f,
        )
        val trafficSize = "size : $sizeStr  "
        // usage as a percentage of 5 MB
        val usageStr = String.format(
            "%.2f",
            preferences.networkTraffic.toDouble() * 100 / 5242880,
        )
        val trafficUsage = "($usageStr%)"
        val nextExpiredDate =
            "expired : " + preferences.networkTrafficExpiredTime.toDateString()
        val usingWifi = "usingWifi : " + requireContext().isUsingWifi()

        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.gps_polygon)
            .setMessage(
                "[networkTraffic]\n$trafficSize$trafficUsage\n$nextExpiredDate\n$usingWifi"
            ).create()
    }
}
