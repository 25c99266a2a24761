/*
 * Runs a timed check-in loop that collects surrounding Wi-Fi, GPS and sensor readings and reports
 * progress as app-wide broadcasts. execute first broadcasts a start action, then polls the
 * repository on a 15-second ticker until ten readings succeed or nine minutes pass, and always
 * ends with a finished broadcast. Each reading either goes to the server through the repository or
 * gets a locally generated UUID, depending on the parameter. Failed scans and failed uploads each
 * send a failure broadcast with their own error code and do not count toward the ten.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.domain

import android.content.Context
import android.content.Intent

import java.util.UUID

import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.model.sensor.toStringList
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.checkin.data.repository.CheckInRepository
import jp.co.weltalin.android.haas.storevisit.common.model.toStringList
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker

internal class CheckInUseCase(
    private val context: Context,
    state: HaasSdkSvState
) : UseCase<CheckInUseCaseParameter, Unit>() {

    companion object {
        private const val TAG = "CheckInUseCase"

        // Intent extra name
        internal const val EXTRA_UUID = "uuid"
        internal const val EXTRA_WIFI_DATA = "wifi_data"
        internal const val EXTRA_GPS_DATA = "gps_data"
        internal const val EXTRA_SENSOR_DATA = "sensor_data"

        // Intent action
        internal const val ACTION_CHECKIN_STARTED = "checkin_started"
        internal const val ACTION_CHECKIN_FINISHED = "checkin_finished"
        internal const val ACTION_CHECKIN_SUCCEEDED = "checkin_succeeded"
        internal const val ACTION_CHECKIN_FAILED = "checkin_failed"
        internal const val EXTRA_ERROR_CODE = "error_code"
        internal const val ERROR_CODE_NETWORK = 1
        internal const val ERROR_CODE_SCAN = 2
        internal const val EXTRA_BLE_DATA = "ble_data"

        /**
         * With no initial delay and 15-second spacing, ten clean passes take about 135 seconds, so
         * the 9-minute limit allows roughly 36 ticks, failures included.
         */
        private const val TIMEOUT_MSEC: Long = 9 * 60 * 1000
        private const val SENSOR_INTERVAL_MSEC: Long = 15 * 1000
        private const val REQUIRED_DATA_SIZE = 10
    }

    /**
     * Built once per use case, so every pass of the loop reads and uploads through the same
     * repository.
     */
    private val checkInRepository = CheckInRepository(context, state)

    private fun notifyStarted() {
        Intent().apply {
            action = ACTION_CHECKIN_STARTED
        }.run {
            context.sendBroadcast(this)
        }
    }

    private fun notifyFinished() {
        Intent().apply {
            action = ACTION_CHECKIN_FINISHED
        }.run {
            context.sendBroadcast(this)
        }
    }

    /**
     * Receivers tell a scan failure (ERROR_CODE_SCAN) from an upload failure (ERROR_CODE_NETWORK)
     * only by this extra.
     */
    private fun notifyFailure(errorCode: Int) {
        Intent().apply {
            action = ACTION_CHECKIN_FAILED
            putExtra(EXTRA_ERROR_CODE, errorCode)
        }.run {
            context.sendBroadcast(this)
        }
    }

    private fun notifySuccess(
        uuid: UUID,
        wifi: ArrayList<String>?,
        gps: ArrayList<String>?,
        sensorData: ArrayList<String>?
    ) {
        Intent().apply {
            action = ACTION_CHECKIN_SUCCEEDED
            putExtra(EXTRA_UUID, uuid)
            // Null lists become empty lists, so a receiver always finds all three extras on a
            // success broadcast.
            putStringArrayListExtra(EXTRA_WIFI_DATA, wifi ?: arrayListOf())
            putStringArrayListExtra(EXTRA_GPS_DATA, gps ?: arrayListOf())
            putStringArrayListExtra(EXTRA_SENSOR_DATA, sensorData ?: arrayListOf())
        }.run {
            context.sendBroadcast(this)
        }
    }

    override suspend fun execute(parameter: CheckInUseCaseParameter) {
        SdkLog.debug(TAG, "execute")
        notifyStarted()
        // On timeout the block is cancelled and yields null, and control still reaches
        // notifyFinished, so the finished broadcast is sent whether ten successes were reached or
        // not.
        withTimeoutOrNull(TIMEOUT_MSEC) {
            // Initial delay 0 makes the first scan immediate, and FIXED_DELAY measures each 15
            // seconds from the previous receive, so slow repository calls push later ticks back.
            val channel = ticker(SENSOR_INTERVAL_MSEC, 0, mode = TickerMode.FIXED_DELAY)
            // only successful check-ins count towards the required amount
            var count = 0
            while (count < REQUIRED_DATA_SIZE) {
                SdkLog.debug(TAG, "waiting...")
                channel.receive()
                SdkLog.debug(TAG, "get surrounding point data...")
                val data = checkInRepository.getData()
                // A failed scan still uses up its tick, so it delays the run without moving count.
                if (data == null) {
                    notifyFailure(ERROR_CODE_SCAN)
                    SdkLog.warn(TAG, "request failed.")
                    continue
                }
                // With sendToServer false nothing is uploaded and a random UUID stands in as the
                // success id.
                val uuid = when {
                    parameter.sendToServer -> {
                        checkInRepository.addData(
                            parameter.gid, parameter.accessToken,
                            parameter.floor, parameter.position,
                            data, parameter.cassette
                        )
                    }
                    else -> {
                        UUID.randomUUID()
                    }
                }
                // A null result from addData is the only upload-failure signal here.
                if (uuid == null) {
                    notifyFailure(ERROR_CODE_NETWORK)
                    SdkLog.warn(TAG, "request failed.")
                    continue
                }
                count++
                val wifiData = data.wifi?.toStringList()
                val gpsData = data.gps?.toStringList()
                val sensorData = data.sensorData?.toStringList()
                notifySuccess(uuid, wifiData, gpsData, sensorData)
                SdkLog.debug(TAG, "success. uuid=$uuid")
            }
        }
        notifyFinished()
        SdkLog.debug(TAG, "finished")
    }
}
