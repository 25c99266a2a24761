/*
 * Room entity for one activity-recognition event. It holds a row id that Room generates when left
 * at 0, the detected activity code, whether that activity was entered or exited, and the event
 * time. The nested enums pair readable names with the Play services integer codes stored in those
 * columns.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.DetectedActivity

@Entity(tableName = "act_recognition")
data class ActRecognitionTable(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "activity_id_key") var actRecognitionId: Long = 0,
        @ColumnInfo(name = "activity_type") var activityType: Int,
        @ColumnInfo(name = "transition_type") var transitionType: Int,
        @ColumnInfo(name = "timestamp") var timestamp: Long
) {
    /**
     * Compare activityType against value, not against ordinal; trance() matches on these values.
     */
    enum class ActivityType constructor(val value: Int) {
        WALKING(DetectedActivity.WALKING),
        RUNNING(DetectedActivity.RUNNING),
        ON_BICYCLE(DetectedActivity.ON_BICYCLE),
        IN_VEHICLE(DetectedActivity.IN_VEHICLE),
        ON_FOOT(DetectedActivity.ON_FOOT),
        TILTING(DetectedActivity.TILTING),
        STILL(DetectedActivity.STILL),
        UNKNOWN(DetectedActivity.UNKNOWN)
    }

    /**
     * transitionType holds one of these two values.
     */
    enum class TransitionType constructor(val value: Int) {
        ENTER(ActivityTransition.ACTIVITY_TRANSITION_ENTER),
        EXIT(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
    }
}
