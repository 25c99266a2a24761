package jp.co.weltalin.android.haas.location.data.repository

import android.location.Location
import jp.co.weltalin.android.haas.core.util.SdkLog
import xe.HSmartSensor

/**
 * Sends one last-known location through the sensor-data SDK.
 */
class NetworkLastLocationDataSource {

    fun send(location: Location, serviceKey: String): Boolean {
        val args = hashMapOf<String, Any>(
            "service" to serviceKey,
            "lat" to location.latitude,
            "lon" to location.longitude,
            "acc" to location.accuracy,
            "ts" to location.time / 1000
        )
        val sent = HSmartSensor.sendData(args)
        SdkLog.debug(TAG, "last location sent = $sent")
        return sent
    }

    companion object {
        private const val TAG = "NetworkLastLocationDataSource"
    }
}
