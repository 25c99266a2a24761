package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context
import android.net.wifi.ScanResult

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult

import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.haas.core.data.sensor.BaseSensorModel
import jp.co.weltalin.android.haas.core.data.sensor.GpsModel
import jp.co.weltalin.android.haas.core.data.sensor.GpsModelImpl
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.data.sensor.SensorModel
import jp.co.weltalin.android.haas.storevisit.common.data.sensor.SensorModelImpl
import jp.co.weltalin.android.haas.storevisit.common.data.sensor.WifiModel
import jp.co.weltalin.android.haas.storevisit.common.data.sensor.WifiModelImpl
import jp.co.weltalin.android.haas.storevisit.common.model.PointData
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvSurroundingStatusType
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot
import jp.co.weltalin.android.haas.storevisit.predict.logging.util.isLocatedInMyspot

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Samples the surroundings of the predict tree's point logging: every INTERVAL one wifi scan, one
 * location fix and one pressure reading, each waited for at most SENSOR_TIMEOUT. A sample whose fix
 * lies in one of the user's myspots is dropped; a sample with neither wifi nor a fix is not emitted.
 * The flow runs until its collector stops taking samples.
 */
internal class SurroundingPointDataSource(context: Context, val state: HaasSdkSvState) {

    private val locationRequest = LocationRequest().apply {
        interval = GPS_REQUEST_INTERVAL
        priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    }

    internal val wifiModel: WifiModel = WifiModelImpl(context)
    internal val gpsModel: GpsModel = GpsModelImpl(context, locationRequest)
    internal val sensorModel: SensorModel = SensorModelImpl(context)

    /** Registers one model, waits for its first value and unregisters it again. */
    private suspend fun <T> receiveOnce(model: BaseSensorModel<T>): T? {
        return try {
            withTimeoutOrNull(SENSOR_TIMEOUT_MSEC) {
                model.setScope(this)
                // Receivers are registered on the main thread, as in the check-in sampling.
                val channel = withContext(Dispatchers.Main) { model.registerReceiver() }
                channel.receive()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A channel closed before a value arrived counts as no value.
            SdkLog.debug(TAG, "no value: ${e.javaClass.simpleName}")
            null
        } finally {
            model.unregisterReceiver()
        }
    }

    /**
     * サンプリングデータを繰り返し取得する
     * @param myspotList マイスポット（この範囲内で取得したデータは使わない）
     * @return ポイントデータ
     */
    suspend fun getData(myspotList: List<Myspot>): Flow<PointData> = channelFlow {
        while (true) {
            state.changeStatus(SvSurroundingStatusType.EventStarted)

            val wifi: List<ScanResult>? = receiveOnce(wifiModel)
            state.changeStatus(
                if (wifi == null) SvSurroundingStatusType.WifiNull else SvSurroundingStatusType.WifiNotNull
            )
            val gps: LocationResult? = receiveOnce(gpsModel)
            state.changeStatus(
                if (gps == null) SvSurroundingStatusType.GpsNull else SvSurroundingStatusType.GpsNotNull
            )

            if (gps != null && isLocatedInMyspot(gps, myspotList)) {
                SdkLog.debug(TAG, "in myspot: sample dropped")
                state.changeStatus(SvSurroundingStatusType.MySpot)
            } else if (wifi != null || gps != null) {
                val sensor: SerializeSensorData? = receiveOnce(sensorModel)
                state.changeStatus(SvSurroundingStatusType.EventCompleted)
                send(PointData(wifi, gps, sensor, System.currentTimeMillis()))
            }
            delay(INTERVAL)
        }
    }

    companion object {
        private const val TAG = "SurroundingPointDataSource"

        /**
         * センサー取得のタイムアウト（9秒）
         */
        private val SENSOR_TIMEOUT_MSEC = TimeUnit.SECONDS.toMillis(9L)

        /**
         * GPSの更新間隔
         */
        private val GPS_REQUEST_INTERVAL = TimeUnit.SECONDS.toMillis(5L)

        /**
         * サンプリング間隔（20秒）
         */
        private val INTERVAL = TimeUnit.SECONDS.toMillis(20L)
    }
}
