/*
 * Room DAO for GpsTable: it inserts rows in bulk, deletes every row while returning how many were
 * removed, and reads all rows.
 */
package jp.co.weltalin.android.haas.location.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
internal interface HaasGpsDao {

    @Insert
    suspend fun insertAll(vararg entity: HaasGpsTable)

    @Query("DELETE FROM GpsTable")
    suspend fun deleteAll(): Int

    @Query("SELECT * FROM GpsTable")
    suspend fun find(): List<HaasGpsTable>
}
