/*
 * Room access to WifiTable, with blocking and suspend inserts, deletes and reads, plus LiveData
 * queries that emit again when the table changes.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface WifiDao {
    /**
     * Returns the new rowid; under the default abort strategy, a repeated historyId and bssid pair
     * makes the insert fail.
     */
    @Insert
    fun insert(entity: WifiTable): Long

    @Insert
    suspend fun insertAll(entity: Array<WifiTable>)

    @Delete
    fun delete(entity: WifiTable)

    @Query("SELECT * from WifiTable ORDER BY timestamp ASC")
    fun findAll(): List<WifiTable>

    @Query("DELETE from WifiTable")
    fun deleteAll()

    /**
     * Gives the ten newest rows for one history, newest first, while findFromHistoryId returns all
     * of them oldest first.
     */
    @Query("SELECT * from WifiTable WHERE historyId = :historyId ORDER BY timestamp desc limit 10")
    suspend fun find(historyId: Long): List<WifiTable>

    @Query("SELECT * from WifiTable WHERE historyId = :historyId ORDER BY timestamp asc")
    suspend fun findFromHistoryId(historyId: Long): List<WifiTable>

    /**
     * Uses a strict comparison, so a row stamped exactly at time is left out.
     */
    @Query("SELECT * from WifiTable WHERE timestamp > :time")
    fun find2(time: Long): LiveData<List<WifiTable>>

    @Query("SELECT Max(timestamp) from WifiTable")
    fun findLatestTimestampObservable(): LiveData<Long>

    @Query("SELECT * from WifiTable ORDER BY timestamp DESC limit 10")
    fun findLatestAll(): List<WifiTable>

    @Query("SELECT * from WifiTable WHERE historyId in (:historyIds) ORDER BY timestamp DESC limit 10")
    fun find(historyIds: List<Long>): LiveData<List<WifiTable>>

    @Query("SELECT * from WifiTable ORDER BY timestamp DESC limit 10")
    fun findLatestAllObservable(): LiveData<List<WifiTable>>
}
