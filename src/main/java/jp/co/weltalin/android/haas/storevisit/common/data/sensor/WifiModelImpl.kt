/*
 * Collects filtered Wi-Fi scan results and hands them to a consumer through a channel.
 * registerReceiver creates a conflated channel, listens for Wi-Fi state, network and scan-result
 * broadcasts, requests a scan and returns the channel. Each broadcast reads the current scan
 * results and filters them by SSID, signal strength and count. On the scope given to setScope, it
 * sends them only if every result is newer than the last saved timestamp. unregisterReceiver
 * detaches the receiver and closes the channel.
 */
package jp.co.weltalin.android.haas.storevisit.common.data.sensor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager

import java.util.concurrent.CancellationException

import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.model.unixTime
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.SdkPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

class WifiModelImpl(private val context: Context) : BroadcastReceiver(), WifiModel {

    companion object {
        private const val TAG = "WifiModelImpl"
        /**
         * Levels are negative dBm compared with >=, so -85 is kept and -86 is dropped.
         */
        private const val CUT_OFF_RSSI = -85
        private const val CUT_OFF_COUNT = 30

        /**
         * Matched as case-insensitive substrings, so an SSID containing any of these words
         * anywhere is excluded.
         */
        private val EXCLUDED_SSIDS = listOf(
            "Hotspot", "Android", "iPhone", "OPPO",
            "Pixel", "Galaxy", "xiaomi", "Xperia"
        )
    }

    /**
     * Null until registerReceiver runs; onReceive ignores broadcasts while it is null.
     */
    private var channel: Channel<List<ScanResult>>? = null
    private var scope: CoroutineScope? = null

    // Blank SSIDs and SSIDs that look like personal hotspots are excluded
    private fun containsBlacklistWords(ssid: String): Boolean {
        if (ssid.isBlank()) {
            return true
        }

        for (s in EXCLUDED_SSIDS) {
            if (ssid.contains(s, true)) {
                return true
            }
        }

        return false
    }

    private fun filterCount(scanResults: List<ScanResult>): List<ScanResult> {
        // Strongest first (-40 ranks above -70), then keeps at most the first 30.
        return scanResults.sortedByDescending { it.level }.take(CUT_OFF_COUNT)
    }

    private fun filterRssi(scanResults: List<ScanResult>): List<ScanResult> {
        return scanResults.filter {
            it.level >= CUT_OFF_RSSI
        }
    }

    private fun filterSsid(scanResults: List<ScanResult>): List<ScanResult> {
        return scanResults.filter {
            val ssid = it.SSID
            !containsBlacklistWords(ssid)
        }
    }

    internal fun filterScanResults(scanResult: List<ScanResult>): List<ScanResult> {
        // The count cap runs last, so it keeps up to 30 results that already passed the SSID and
        // signal filters.
        return filterSsid(scanResult).let { ssidResults ->
            filterRssi(ssidResults)
        }.let {
            filterCount(it)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        SdkLog.debug(TAG, "onReceive. action=${intent?.action}")

        if (channel == null) {
            return
        }

        val wifiManager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager

        // A missing WifiManager or any exception while reading or filtering ends handling without
        // sending. An empty list is not null, so it goes on to be checked and sent.
        val results = runCatching {
            wifiManager?.scanResults?.let {
                filterScanResults(it)
            }
        }.getOrNull() ?: return

        // Copied to a local so the null check and launch use one stable value.
        val scope = scope

        scope?.launch {
            try {
                if (isNotCachedData(results)) {
                    SdkLog.debug(TAG, "isNotCachedData")
                    val channel = channel
                    channel?.send(results)
                } else {
                    SdkLog.debug(TAG, "isCachedData")
                }
            } catch (e: Throwable) {
                // A closed channel after unregisterReceiver and cancellation of the scope are
                // expected and only logged at debug level.
                when (e) {
                    is ClosedSendChannelException -> SdkLog.debug(TAG, "closed send channel.")
                    is CancellationException -> SdkLog.debug(TAG, "cancellation.")
                    else -> SdkLog.warn(TAG, "sensor error.", e)
                }
            }
        }
    }

    override suspend fun registerReceiver(): ReceiveChannel<List<ScanResult>> {
        SdkLog.debug(TAG, "registerReceiver")

        // Conflated: a newer list replaces an unread one and send never suspends.
        val channel = Channel<List<ScanResult>>(Channel.CONFLATED)

        this.channel = channel

        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // Registered before startScan so the broadcast from this scan is not missed.
        context.registerReceiver(this, filter)

        try {
            SdkLog.debug(TAG, "startScan")
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiManager.startScan()
        } catch (e: Exception) {
            // The channel is still returned and fed by later broadcasts.
            SdkLog.debug(TAG, "failed startScan()")
        }

        return channel
    }

    override fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    override fun unregisterReceiver() {
        SdkLog.debug(TAG, "unregisterReceiver")
        try {
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            SdkLog.debug(TAG, "done stop.")
        }

        // Pending sends launched by onReceive then fail with ClosedSendChannelException, which
        // onReceive catches.
        channel?.close()
    }

    private fun isNotCachedData(wifi: List<ScanResult>): Boolean {
        // False as soon as any result is at or before the saved time. With saved 1000, results at
        // 1200 and 1000 give false. An empty list gives true.
        val lastSavedTimestamp = SdkPreferences(context).lastSavedTimestamp

        wifi.forEach {
            if (lastSavedTimestamp >= it.unixTime) {
                return false
            }
        }

        return true
    }
}
