/*
 * Declares the Room operations on LorraraDsbTable: read the oldest rows by time up to a limit,
 * insert with replacement, delete given rows, trim, purge by keyVersion and clear.
 * LorraraDsbDao_Impl implements each one.
 */
package jp.co.weltalin.android.haas.lorrara.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface LorraraDsbDao {

    /**
     * Ascending time returns the oldest rows first. Rows with equal time come back in no set
     * order.
     */
    @Query("SELECT * FROM LorraraDsbTable ORDER BY time ASC LIMIT :limit")
    suspend fun findWithLimit(limit: Long): List<LorraraDsbTable?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg entity: LorraraDsbTable)

    @Delete
    suspend fun delete(vararg entity: LorraraDsbTable)

    // Keeps only the 110 newest rows by id
    @Query("DELETE FROM LorraraDsbTable WHERE id NOT IN (SELECT id FROM LorraraDsbTable ORDER BY id DESC LIMIT 110)")
    suspend fun deleteOldTime()

    @Query("DELETE FROM LorraraDsbTable WHERE keyVersion != :retainKeyVersion")
    suspend fun deleteOldKeyVersion(retainKeyVersion: String)

    @Query("DELETE FROM LorraraDsbTable")
    suspend fun deleteAll(): Int
}
