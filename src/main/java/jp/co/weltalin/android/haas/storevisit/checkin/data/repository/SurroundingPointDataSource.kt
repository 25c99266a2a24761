/*
 * Collects one sample of nearby Wi-Fi scan results followed by one location fix and packages them
 * as PointData. getData registers the Wi-Fi receiver on the main thread, waits for the first scan
 * list within a 9-second timeout and unregisters, and only when that list is non-empty does the
 * same for GPS. A timeout or cancellation unregisters both receivers through clear, and the shared
 * state records when collection starts and when it completes.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.data.repository

import android.content.Context
import android.net.wifi.ScanResult

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.haas.core.data.sensor.GpsModel
import jp.co.weltalin.android.haas.core.data.sensor.GpsModelImpl
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.data.sensor.WifiModel
import jp.co.weltalin.android.haas.storevisit.common.data.sensor.WifiModelImpl
import jp.co.weltalin.android.haas.storevisit.common.model.PointData
import jp.co.weltalin.android.haas.storevisit.common.model.maxUnixTime
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvSurroundingStatusType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * 物理店舗訪問機能向けのデータ収集に関わる情報取得を担う
 * @param context
 * @param state SDK状態
 */
internal class SurroundingPointDataSource(context: Context, val state: HaasSdkSvState) {

    companion object {
        private val TAG = "SurroundingPointDataSource"

        /**
         *  センサー取得のタイムアウト（9秒）
         */
        private val SENSOR_TIMEOUT_MSEC = TimeUnit.SECONDS.toMillis(9L)

        /**
         * 更新間隔
         */
        private val GPS_REQUEST_INTERVAL = TimeUnit.SECONDS.toMillis(5L)
    }

    /**
     * 位置情報取得を作成
     */
    private val locationRequest = LocationRequest().apply {
        // Updates are requested every five seconds, but getData uses only the first result
        // delivered on the channel.
        interval = GPS_REQUEST_INTERVAL
        priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    }

    internal val wifiModel: WifiModel = WifiModelImpl(context)
    internal val gpsModel: GpsModel = GpsModelImpl(context, locationRequest)

    /**
     * センサーレシーバの登録解除
     */
    private fun clear() {
        SdkLog.debug(TAG, "clear")
        wifiModel.unregisterReceiver()
        gpsModel.unregisterReceiver()
    }

    /**
     * サンプリングデータを取得する
     * @return ポイントデータ
     */
    suspend fun getData(): PointData? {
        SdkLog.debug(TAG, "get surrounding point data...")
        state.changeStatus(SvSurroundingStatusType.EventStarted)
        var wifiData: List<ScanResult>? = null
        var gpsData: LocationResult? = null
        var wifiChannel: ReceiveChannel<List<ScanResult>>? = null
        var gpsChannel: ReceiveChannel<LocationResult>? = null
        val start = System.currentTimeMillis()
        try {
            withTimeout(SENSOR_TIMEOUT_MSEC) {
                // The model is given the timeout block's scope before it registers.
                wifiModel.setScope(this)
                // Only the registration runs on the main thread; the receive below suspends in the
                // caller's context.
                withContext(Dispatchers.Main) {
                    wifiChannel = wifiModel.registerReceiver()
                }
                SdkLog.debug(TAG, "wait for wifiData...")
                // This suspends until the first scan list arrives; if none arrives within 9
                // seconds, withTimeout throws, the catch below handles it, and wifiData stays
                // null.
                wifiData = wifiChannel?.receive()
                wifiModel.unregisterReceiver()
                SdkLog.debug(TAG, "wifiData received")
            }
            // A null or empty scan list skips GPS entirely, so getData returns null. GPS gets its
            // own fresh 9-second timeout, so a scan at 3 s plus a slow fix can take about 12 s in
            // all, and the worst case is about 18 s.
            wifiData?.takeIf { it.isNotEmpty() }?.let {
                withTimeout(SENSOR_TIMEOUT_MSEC) {
                    gpsModel.setScope(this)
                    withContext(Dispatchers.Main) {
                        gpsChannel = gpsModel.registerReceiver()
                    }
                    SdkLog.debug(TAG, "wait for gpsData...")
                    gpsData = gpsChannel?.receive()
                    gpsModel.unregisterReceiver()
                    SdkLog.debug(TAG, "gpsData received")
                }
            }
        } catch (e: CancellationException) {
            SdkLog.debug(TAG, "cancellation.")
            // Both models are unregistered here, even one that was never registered.
            clear()
        }
        val elapsed = System.currentTimeMillis() - start
        SdkLog.debug(TAG, "elapsed time : $elapsed")

        // A result is built only when both samples arrived, and only then is EventCompleted set.
        // The timestamp is the scans' maxUnixTime, or the current time when that is null.
        return if (wifiData != null && gpsData != null) {
            state.changeStatus(SvSurroundingStatusType.EventCompleted)
            PointData(
                wifiData!!,
                gpsData!!,
                null,
                wifiData!!.maxUnixTime
                    ?: System.currentTimeMillis()
            )
        } else null
    }
}
