/*
 * Turns a stored activity-type integer back into the name of the matching ActivityType constant,
 * giving a readable label for a row. A code that matches none of the eight constants falls through
 * to UNKNOWN.
 */
@file:JvmName("ActRecognitionDaoKt")

package jp.co.weltalin.android.haas.storevisit.logging.data.database

internal fun ActRecognitionTable.trance(): String {
    return when (this.activityType) {
        ActRecognitionTable.ActivityType.IN_VEHICLE.value -> {
            "IN_VEHICLE"
        }
        ActRecognitionTable.ActivityType.ON_BICYCLE.value -> {
            "ON_BICYCLE"
        }
        ActRecognitionTable.ActivityType.ON_FOOT.value -> {
            "ON_FOOT"
        }
        ActRecognitionTable.ActivityType.STILL.value -> {
            "STILL"
        }
        // The UNKNOWN constant and the else branch both produce the same label.
        ActRecognitionTable.ActivityType.UNKNOWN.value -> {
            "UNKNOWN"
        }
        ActRecognitionTable.ActivityType.TILTING.value -> {
            "TILTING"
        }
        ActRecognitionTable.ActivityType.WALKING.value -> {
            "WALKING"
        }
        ActRecognitionTable.ActivityType.RUNNING.value -> {
            "RUNNING"
        }
        else -> {
            "UNKNOWN"
        }
    }
}
