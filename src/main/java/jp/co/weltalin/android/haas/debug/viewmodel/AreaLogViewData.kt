/*
 * Wraps one AreaLog with its log type and optional location codes, and rebuilds its coordinates,
 * accuracy and formatted time as display strings on every read.
 */
package jp.co.weltalin.android.haas.debug.viewmodel

import android.text.format.DateFormat
import jp.co.weltalin.android.haas.storevisit.predict.area.model.AreaLog

data class AreaLogViewData(
    val type: LogType,
    val geoHash: String?,
    val japanMesh: String?,
    internal val areaLog: AreaLog
) {
    val latLng: String
        get() = "${areaLog.lat},${areaLog.lng}"

    val accuracy: String
        get() = "${areaLog.accuracy}"

    val time: String
        get() = "${DateFormat.format("yyyy/MM/dd HH:mm", areaLog.time)}"
}
