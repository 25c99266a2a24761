/*
 * Holds one activity-recognition event as the DAO stores it: a row id that stays 0 until the
 * database assigns one, the activity and the transition as plain Int codes, and a timestamp.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

data class ActRecognitionTable(
    var actRecognitionId: Long = 0,
    var activityType: Int,
    var transitionType: Int,
    var timestamp: Long
) {
    enum class ActivityType(val value: Int) {
        WALKING(7),
        RUNNING(8),
        ON_BICYCLE(1),
        IN_VEHICLE(0),
        ON_FOOT(2),
        TILTING(5),
        STILL(3),
        UNKNOWN(4)
    }

    enum class TransitionType(val value: Int) {
        ENTER(0),
        EXIT(1)
    }
}
