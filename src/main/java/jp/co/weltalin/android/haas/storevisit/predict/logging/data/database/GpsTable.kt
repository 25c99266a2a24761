/*
 * Defines one stored GPS fix keyed by historyId; altitude, bearing, speed and both accuracies
 * default to zero when omitted, and the appState column defaults to the text UNKNOWN when a row
 * omits it.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.co.weltalin.android.haas.storevisit.common.model.AppState

@Entity
data class GpsTable(
        @PrimaryKey
        var historyId: Long,
        var lat: Double,
        var lng: Double,
        var altitude: Double = 0.toDouble(),
        var bearing: Float = 0.toFloat(),
        var speed: Float = 0.toFloat(),
        var accuracy: Float = 0.toFloat(),
        var horizontalAccuracy: Float = 0.toFloat(),
        var timestamp: Long,
        @ColumnInfo(defaultValue = "UNKNOWN") val appState: AppState
)
