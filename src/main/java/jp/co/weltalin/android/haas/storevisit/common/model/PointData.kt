/*
 * Bundles one sampling moment: Wi-Fi scan, GPS result and sensor readings, each possibly null,
 * plus createTime.
 */
package jp.co.weltalin.android.haas.storevisit.common.model

import android.net.wifi.ScanResult
import com.google.android.gms.location.LocationResult

data class PointData constructor(
    val wifi: List<ScanResult>?,
    val gps: LocationResult?,
    val sensorData: SerializeSensorData?,
    val createTime: Long
)
