/*
 * Room queries for the lorrara table: inserting records, deleting single rows, all rows, rows over
 * a week old or under another key version, and reading a capped batch of status-0 rows, newest
 * first.
 */
package jp.co.weltalin.android.haas.lorrara.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface LorraraDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(vararg entity: LorraraTable)

    @Query("DELETE FROM lorrara")
    suspend fun deleteAll(): Int

    @Delete
    suspend fun delete(vararg entity: LorraraTable)

    /**
     * saved_time is in milliseconds, so the seconds from strftime are scaled by 1000; the cutoff
     * is now minus 604,800,000 ms, so a row saved eight days ago is removed.
     */
    @Query("DELETE FROM lorrara WHERE saved_time < strftime('%s', 'now') * 1000 - 7*24*60*60*1000")
    suspend fun deleteOldTime()

    @Query("DELETE FROM lorrara WHERE key_version != :retainKeyVersion")
    suspend fun deleteOldKeyVersion(retainKeyVersion: String)

    @Query(
        "SELECT * FROM lorrara " +
            "WHERE status = 0 ORDER BY saved_time DESC LIMIT :limit"
    )
    suspend fun findWithLimit(limit: Long): List<LorraraTable>
}
