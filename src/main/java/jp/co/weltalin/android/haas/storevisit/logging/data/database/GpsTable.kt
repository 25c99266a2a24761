/*
 * Holds one location sample linked to a history by historyId; altitude, bearing, speed and both
 * accuracies default to zero.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database

data class GpsTable(
    var historyId: Long,
    var lat : Double,
    var lng : Double,
    var altitude : Double = 0.0,
    var bearing  : Float = 0.0f,
    var speed    : Float = 0.0f,
    var accuracy  : Float = 0.0f,
    var horizontalAccuracy  : Float = 0.0f,
    var timestamp: Long
)
