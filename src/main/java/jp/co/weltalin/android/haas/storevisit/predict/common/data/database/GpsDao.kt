/*
 * Reads and writes GPS rows together with two state rows per fix, one for polygon prediction and
 * one for area prediction, both keyed by the GPS row's id. insertInTransaction creates all three
 * rows atomically. The findGpsNotPredict queries join on that id to return the oldest unpredicted
 * fixes, and the updateAll queries mark every state row PREDICTED. The delete queries prune GPS
 * rows by measurementTime.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable

/**
 * GPSテーブルのDAO。
 */
@Dao
interface GpsDao {
    /**
     * REPLACE overwrites a row that has the same id. The returned row id becomes the id of both
     * state rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: GpsTable): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertState(entity: PredictStatePolygonTable)

    @Update
    suspend fun updateState(entity: PredictStatePolygonTable)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertState(entity: PredictStateAreaTable)

    @Update
    suspend fun updateState(entity: PredictStateAreaTable)

    /**
     * [gps]をDBに登録。
     */
    @Transaction
    suspend fun insertInTransaction(gps: GpsTable) {
        // The row id is narrowed to Int because the state table constructors are given an Int id.
        val id = insert(gps).toInt()
        insertState(PredictStatePolygonTable(id))
        insertState(PredictStateAreaTable(id))
    }

    @Query("SELECT * FROM GpsTable")
    suspend fun find(): List<GpsTable>

    @Query("SELECT * FROM GpsTable INNER JOIN PredictStatePolygonTable ON GpsTable.id == PredictStatePolygonTable.id WHERE state = 'NOT_PREDICTED' ORDER BY measurementTime ASC LIMIT :limit")
    suspend fun findGpsNotPredictPolygon(limit: Int): List<GpsTable>

    /**
     * Marks every polygon state row PREDICTED, whether or not it was in the last query's result.
     */
    @Query("UPDATE PredictStatePolygonTable SET state = 'PREDICTED'")
    suspend fun updateAllPolygonPredicted()

    /**
     * Removes only rows older than before whose polygon state is PREDICTED; the area state is not
     * checked. Returns the number of rows deleted.
     */
    @Query("DELETE FROM GpsTable WHERE measurementTime < :before AND id IN (SELECT id FROM PredictStatePolygonTable WHERE state = 'PREDICTED')")
    suspend fun deletePredictedData(before: Long) : Int

    @Query("SELECT * FROM GpsTable INNER JOIN PredictStateAreaTable ON GpsTable.id == PredictStateAreaTable.id WHERE state = 'NOT_PREDICTED' ORDER BY measurementTime ASC LIMIT :limit")
    suspend fun findGpsNotPredictArea(limit: Int): List<GpsTable>

    @Query("UPDATE PredictStateAreaTable SET state = 'PREDICTED'")
    suspend fun updateAllAreaPredicted()

    /**
     * Unlike deletePredictedData, this deletes by age alone, whatever the state.
     */
    @Query("DELETE FROM GpsTable WHERE measurementTime < :before")
    suspend fun delete(before: Long)

    @Query("DELETE FROM GpsTable")
    suspend fun deleteAll()

    /**
     * Newest fix in the inclusive range from to to. Rows are sorted newest first, and Room returns
     * the first one, or null when none match.
     */
    @Query("SELECT * FROM GpsTable WHERE measurementTime BETWEEN :from AND :to ORDER BY measurementTime DESC")
    suspend fun findGpsLatest(from: Long, to: Long): GpsTable?
}
