/*
 * Turns each location in a LocationResult into a "latitude : longitude" string followed by 55
 * spaces, keeping list order.
 */
package jp.co.weltalin.android.haas.core.model.sensor

import com.google.android.gms.location.LocationResult

/**
 * 緯度: 経度
 */
fun LocationResult.toStringList(): ArrayList<String> =
    ArrayList<String>().apply {
        this@toStringList.locations.forEach { location ->
            add("${location.latitude} : ${location.longitude}${"".padEnd(55, ' ')}")
        }
    }
