/*
 * Room access interface for the act_recognition table: reads the newest row or rows after a given
 * time, inserts and updates rows, and deletes rows by age or all at once.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ActRecognitionDao {

    /**
     * Returns at most one row, the newest by timestamp, or an empty list when the table is empty.
     */
    @Query("SELECT * FROM act_recognition ORDER BY timestamp DESC LIMIT 1")
    suspend fun findAll(): List<ActRecognitionTable>

    @Query("SELECT * FROM act_recognition WHERE timestamp > :time ORDER BY timestamp ASC limit :limit")
    suspend fun find(time: Long, limit: Int): List<ActRecognitionTable>

    @Insert
    fun insert(entity: ActRecognitionTable): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(entity: ActRecognitionTable): Int

    /**
     * Uses a strict comparison, so rows stamped exactly at time are kept.
     */
    @Query("DELETE FROM act_recognition WHERE timestamp < :time")
    fun delete(time: Long): Int

    @Query("DELETE FROM act_recognition")
    fun deleteAll()
}
