package jp.co.weltalin.android.haas.storevisit.checkin.data.repository

import android.content.Context
import android.os.Build

import java.util.UUID

import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.checkin.data.network.CheckInApi
import jp.co.weltalin.android.haas.storevisit.checkin.data.network.CheckInApiPostParameter
import jp.co.weltalin.android.haas.storevisit.checkin.model.CassetteType
import jp.co.weltalin.android.haas.storevisit.common.model.PointData
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState

/**
 * Check-in data: one sample of the surroundings (wifi and a fix) and its post to the check-in
 * server as a check-in at a store (gid), floor and position.
 */
internal class CheckInRepository(private val context: Context, state: HaasSdkSvState) {

    private val surroundingDataSource = SurroundingPointDataSource(context, state)

    /** One sample, or null when no wifi scan or no fix came. */
    suspend fun getData(): PointData? = surroundingDataSource.getData()

    /**
     * Posts the sample as a check-in; returns the check-in's new UUID, or null when the sample has
     * no fix or the post failed.
     */
    suspend fun addData(
        gid: String,
        accessToken: String,
        floor: Int,
        position: Int,
        data: PointData,
        cassette: CassetteType
    ): UUID? {
        val location = data.gps?.lastLocation ?: return null
        val uuid = UUID.randomUUID()
        val params = CheckInApiPostParameter(
            uuid = uuid.toString(),
            gid = gid,
            device = CheckInApiPostParameter.Device(Build.MODEL, Build.VERSION.SDK_INT),
            option = CheckInApiPostParameter.Option(floor, position),
            timestamp = data.createTime,
            sensor = CheckInApiPostParameter.Sensor(
                gps = CheckInApiPostParameter.Sensor.GPS(
                    lat = location.latitude,
                    lng = location.longitude,
                    accuracy = location.accuracy,
                    altitude = location.altitude
                ),
                pressure = data.sensorData?.press ?: 0f,
                wifi = data.wifi.orEmpty().map {
                    @Suppress("DEPRECATION")
                    CheckInApiPostParameter.Sensor.Wifi(
                        ssid = it.SSID ?: "",
                        bssid = it.BSSID ?: "",
                        rssi = it.level,
                        frequency = it.frequency
                    )
                }
            ),
            cassette = cassette.value
        )
        return try {
            CheckInApi.postAsync(context.packageName, params).await()
            uuid
        } catch (e: Throwable) {
            SdkLog.warn(TAG, "check-in failed.", e)
            null
        }
    }

    companion object {
        private const val TAG = "CheckInRepository"
    }
}
