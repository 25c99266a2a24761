/*
 * Holds one sensor sample tied to a history record: pressure and three-axis accelerometer and
 * magnetic values, all nullable, stamped with a timestamp.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database

import androidx.room.ColumnInfo

/**
 * Only historyId, pressure and timestamp must be passed; the six axis values default to null.
 */
data class SensorTable(
    @ColumnInfo(name = "historyId")
    var historyId: Long,

    @ColumnInfo(name = "pressure")
    var pressure: Float?,

    @ColumnInfo(name = "accelerometerX")
    var accelerometerX: Float? = null,

    @ColumnInfo(name = "accelerometerY")
    var accelerometerY: Float? = null,

    @ColumnInfo(name = "accelerometerZ")
    var accelerometerZ: Float? = null,

    @ColumnInfo(name = "magneticX")
    var magneticX: Float? = null,

    @ColumnInfo(name = "magneticY")
    var magneticY: Float? = null,

    @ColumnInfo(name = "magneticZ")
    var magneticZ: Float? = null,

    @ColumnInfo(name = "timestamp")
    var timestamp: Long
)
