package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.storevisit.moment.common.entity.Point

import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends one point as a store-visit event of the SDK's logger: the point as JSON (under the keys its
 * @Json names give) beside the caller's options. True when the logger took the event.
 */
internal class NetworkPointDataSource(private val loggerEvent: LoggerEvent) {

    suspend fun addData(
        data: Point,
        option: Map<String, String>,
        source: LocationSource,
        appState: AppState
    ): Boolean {
        val params = HashMap(option)
        params[KEY_POINT] = data.toJson()
        return loggerEvent.doLogEventSV(
            kind = KIND_POINT,
            measurementAt = data.time,
            srcType = source.customLogType(appState),
            params = params
        )
    }

    private fun Point.toJson(): String = JSONObject().apply {
        put("UUID", uuid)
        put("Time", time)
        put("Activity", activity)
        put("Pressure", pressure)
        gps?.let {
            put("Gps", JSONObject().apply {
                put("Lat", it.lat)
                put("Lon", it.lon)
                put("Accuracy", it.accuracy)
                put("Altitude", it.altitude)
            })
        }
        put("Wifi", JSONArray().apply {
            wifi.forEach {
                put(JSONObject().apply {
                    put("SSID", it.ssid)
                    put("BSSID", it.bssid)
                    put("RSSI", it.rssi)
                    put("Frequency", it.frequency)
                })
            }
        })
        put("Ble", JSONArray().apply {
            ble.forEach {
                put(JSONObject().apply {
                    put("Name", it.name)
                    put("Address", it.address)
                    put("RSSI", it.rssi)
                    put("Adv", it.adv)
                })
            }
        })
    }.toString()

    companion object {
        private const val KIND_POINT = "point"
        private const val KEY_POINT = "point"
    }
}
