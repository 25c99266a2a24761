/*
 * Holds one sensor row: a required historyId and timestamp, plus nullable pressure and three-axis
 * accelerometer and magnetic readings stored as SQL NULL when absent.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

data class SensorTable(
    var historyId: Long,

    var pressure: Float?,

    var accelerometerX: Float? = null,
    var accelerometerY: Float? = null,
    var accelerometerZ: Float? = null,
    var magneticX: Float? = null,
    var magneticY: Float? = null,
    var magneticZ: Float? = null,
    var timestamp: Long,
)
