/*
 * Declares the data-access operations for stored activity-recognition records, and a helper that
 * turns a record's numeric activity type into a readable label.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

interface ActRecognitionDao {

    fun insert(entity: ActRecognitionTable): Long

    fun update(entity: ActRecognitionTable): Long

    /**
     * Takes a time, not a row id: the implementation removes every row whose timestamp is at or
     * before it and returns how many went.
     */
    fun delete(time: Long): Int

    fun deleteAll()

    suspend fun findAll(): List<ActRecognitionTable>

    suspend fun find(time: Long, limit: Int): List<ActRecognitionTable>
}

/**
 * Returns the name of the activity type, or "UNKNOWN" for values without a name.
 */
fun ActRecognitionTable.trance(): String {
    // Matching is on each enum's value field, so UNKNOWN's own value 4 and any unlisted code both
    // reach the else branch.
    return when (this.activityType) {
        ActRecognitionTable.ActivityType.ON_FOOT.value -> "ON_FOOT"
        ActRecognitionTable.ActivityType.STILL.value -> "STILL"
        ActRecognitionTable.ActivityType.TILTING.value -> "TILTING"
        ActRecognitionTable.ActivityType.IN_VEHICLE.value -> "IN_VEHICLE"
        ActRecognitionTable.ActivityType.ON_BICYCLE.value -> "ON_BICYCLE"
        ActRecognitionTable.ActivityType.WALKING.value -> "WALKING"
        ActRecognitionTable.ActivityType.RUNNING.value -> "RUNNING"
        else -> "UNKNOWN"
    }
}
