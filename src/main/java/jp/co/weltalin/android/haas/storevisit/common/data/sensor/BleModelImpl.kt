/*
 * Runs a balanced-mode BLE scan with a seven-second report delay. Each batch is filtered to
 * readings at or above -100 dBm, keeping the 30 strongest, and sent to a conflated channel. Call
 * setScope before registerReceiver, which creates the channel, starts the scan with this object as
 * callback and returns the channel. Sends run in coroutines launched in the stored scope, so
 * nothing is delivered without a scope. Single results from onScanResult take the same batch path,
 * and unregisterReceiver stops the scan and closes the channel.
 */
package jp.co.weltalin.android.haas.storevisit.common.data.sensor

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasO

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * BLEのスキャン結果をRSSI値でフィルタリングしてチャネルへ送る。
 */
internal class BleModelImpl(var context: Context) : ScanCallback(), BleModel {

    private val adapter: BluetoothAdapter? by lazy { BluetoothAdapter.getDefaultAdapter() }
    /**
     * Replaced on every registerReceiver call, so callbacks always send to the most recently
     * created channel.
     */
    private var channel: Channel<List<ScanResult>>? = null
    private var scope: CoroutineScope? = null

    companion object {
        private const val TAG = "BleModelImpl"
        private const val CUT_OFF_RSSI = -100
        private const val CUT_OFF_COUNT = 30
        private val BLE_REQUEST_INTERVAL = TimeUnit.SECONDS.toMillis(7)
    }

    private fun filterRssi(results: List<ScanResult>): List<ScanResult> {
        return results.filter { it.rssi >= CUT_OFF_RSSI }
    }

    private fun filterCount(results: List<ScanResult>): List<ScanResult> {
        // Sorts strongest first, so a batch of 50 yields its 30 highest RSSI readings; 30 or fewer
        // pass through, only reordered.
        return results.sortedByDescending { it.rssi }.take(CUT_OFF_COUNT)
    }

    private val scanSettings: ScanSettings
        get() {
            return ScanSettings.Builder().apply {
                setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                setReportDelay(BLE_REQUEST_INTERVAL)
                if (hasO()) {
                    // Turning legacy off lets extended advertising reports through, not only
                    // legacy ones.
                    setLegacy(false)
                }
            }.build()
        }

    override fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    // バッチスキャンモードの時
    // 明示的にstopScanを呼ばなければ、結果が帰ってくる
    override fun onBatchScanResults(results: List<ScanResult>?) {
        super.onBatchScanResults(results)
        SdkLog.debug(TAG, "onBatchScanResults. results=${results?.size}")

        // 念のため
        if (results == null) {
            return
        }

        // RSSI値で、数値のいいやつから数件に絞る
        val nextResult = filterCount(filterRssi(results))

        // Batches left empty by filtering are dropped, so receivers never get an empty list.
        if (nextResult.isNotEmpty()) {
            scope?.launch {
                try {
                    // The channel is conflated, so an unread batch is replaced by a newer one; a
                    // send after unregisterReceiver closed the channel ends up in the catch below.
                    channel?.send(nextResult)
                } catch (e: Throwable) {
                    when (e) {
                        is ClosedSendChannelException -> SdkLog.debug(TAG, "closed send channel.")
                        is CancellationException -> SdkLog.debug(TAG, "cancellation.")
                        else -> SdkLog.warn(TAG, "sensor error.", e)
                    }
                }
            }
        }
    }

    // startScanが失敗したときに呼ばれる
    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        SdkLog.debug(TAG, "onScanFailed. errorCode=$errorCode")
    }

    // バッチスキャンモードOFFの時
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)
        SdkLog.debug(TAG, "onScanResult. result=$result")

        val isFilteringSupported = adapter?.isOffloadedFilteringSupported
        val isScanBatchingSupported = adapter?.isOffloadedScanBatchingSupported
        SdkLog.debug(TAG, "FilteringSupported: $isFilteringSupported")
        SdkLog.debug(TAG, "ScanBatchingSupported: $isScanBatchingSupported")

        if (result != null) {
            // Wraps the single result so it passes the same RSSI and count filters as batched
            // results.
            onBatchScanResults(listOf(result))
        }
    }

    override suspend fun registerReceiver(): ReceiveChannel<List<ScanResult>> {
        val scanChannel = Channel<List<ScanResult>>(Channel.CONFLATED)
        channel = scanChannel

        try {
            // With Bluetooth off or absent no scan starts, but the channel is still returned and
            // simply never receives anything.
            if (adapter?.isEnabled == true) {
                SdkLog.debug(TAG, "startScan")
                val filters = ArrayList<ScanFilter>().apply {
                    // A filter built with no criteria matches every device.
                    add(ScanFilter.Builder().build())
                }
                adapter?.bluetoothLeScanner?.startScan(filters, scanSettings, this)
            }
        } catch (e: Exception) {
            SdkLog.debug(TAG, "failed startScan()")
        }

        return scanChannel
    }

    override fun unregisterReceiver() {
        SdkLog.debug(TAG, "unregisterReceiver")

        try {
            adapter?.bluetoothLeScanner?.stopScan(this)
        } catch (runtimeException: RuntimeException) {
            // Ignore stopScan Exception
            SdkLog.debug(TAG, "done stop.")
        }
        // Closing ends the receiver's iteration; later sends from pending callbacks are caught as
        // ClosedSendChannelException.
        channel?.close()
    }
}
