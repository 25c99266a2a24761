/*
 * Records each capture of wifi, gps and sensor readings under one history row, reads unsent
 * captures by time range, marks them as sent and prunes old rows. A capture is written by
 * inserting the history row first, so that its generated id can key the child rows written through
 * the other DAOs of the passed SdkDatabase. Pruning removes history rows and then hands a time
 * cutoff to the act recognition DAO. Unsent rows are read with findUnsentPointData and stamped
 * with updateSendTime, using inclusive from/to bounds of the same form.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import android.net.wifi.ScanResult
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.google.android.gms.location.LocationResult
import java.util.UUID
import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.LocalPointData
import jp.co.weltalin.android.haas.storevisit.predict.logging.util.toGpsTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.util.toSensorTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.util.toWifiTable

@Dao
interface HistoryDao {
    @Query(value = "SELECT * FROM HistoryTable")
    fun findAll(): List<HistoryTable>

    @Query(value = "SELECT * FROM HistoryTable WHERE historyId = :historyId")
    suspend fun find(historyId: Long): HistoryTable?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: HistoryTable): Long

    /**
     * 履歴と最新のwifi、gps、センサー情報を同期的に書き込む
     * @param sdkDatabase SDKのデータベース
     * @param wifi WifiのScanResult
     * @param gps GpsのLocationResult
     * @param sensor センサー情報
     * @param createTime 生成時刻
     * @param appState アプリ状態
     * @return historyTableのhistoryId
     */
    @Transaction
    suspend fun insertHistoryAndSensorInTransaction(
        sdkDatabase: SdkDatabase,
        wifi: List<ScanResult>?,
        gps: LocationResult?,
        sensor: SerializeSensorData?,
        createTime: Long,
        appState: AppState?,
    ): Long {
        // 履歴テーブル生成
        val historyTable = HistoryTable(
            historyId = 0,
            uuid = UUID.randomUUID().toString(),
            createTime = createTime
        )
        // historyId is 0, so Room's autoGenerate assigns a new key; the returned row id ties every
        // child row below to this history row, which is why this insert must run first.
        val historyId = insert(historyTable)
        // WifiScanがnullでない場合は、wifi情報を保存する
        if (wifi != null) {
            // Each ScanResult becomes one WifiTable row; an empty list still reaches insertAll
            // with no rows.
            sdkDatabase.wifiDao().insertAll(
                *wifi.map { it.toWifiTable(historyId) }.toTypedArray()
            )
        }

        // GPS位置情報がnullではない場合は、GPS情報を保存する
        gps?.lastLocation?.let {
            // Only lastLocation is stored, together with appState; a result without a last
            // location writes no gps row.
            sdkDatabase.gpsDao().insert(it.toGpsTable(historyId, appState))
        }

        // センサー情報がnullではない場合は、センサー情報を保存する
        sensor?.let {
            sdkDatabase.sensorDao().insert(it.toSensorTable(historyId))
        }

        return historyId
    }

    /**
     * The comparison is strict, so a row created exactly at to is kept.
     */
    @Query(value = "DELETE FROM HistoryTable WHERE createTime < :to")
    suspend fun deleteData(to: Long)

    @Transaction
    suspend fun deleteDataInTransaction(sdkDatabase: SdkDatabase, to: Long) {
        deleteData(to)
        // The same cutoff goes to the act recognition DAO, so both deletes commit or roll back
        // together.
        sdkDatabase.actRecognitionDao().delete(to)
    }

    /**
     * Unsent rows are never touched; with a newest sendTime of 1_000_000, rows sent at or before
     * 900_000 are deleted, and if no row has a sendTime the subquery is NULL and nothing matches.
     */
    @Query(value = "DELETE FROM HistoryTable WHERE sendTime IS NOT NULL AND sendTime <= (SELECT MAX(sendTime) - 100000 FROM HistoryTable)")
    suspend fun deleteSentData()

    @Query(value = "SELECT MIN(createTime) FROM HistoryTable WHERE sendTime IS NULL")
    suspend fun findOldestUnsentHistoryTime(): Long?

    @Transaction
    suspend fun deleteSentDataInTransaction(sdkDatabase: SdkDatabase) {
        deleteSentData()
        // The cutoff is the oldest unsent createTime, read after the delete above, or
        // Long.MAX_VALUE when no unsent row remains.
        val targetTime: Long = findOldestUnsentHistoryTime() ?: Long.MAX_VALUE
        sdkDatabase.actRecognitionDao().delete(targetTime)
    }

    /**
     * Unsent history rows with createTime in [from, to], both bounds inclusive, oldest first; each
     * comes with the wifi, gps and sensor rows of its historyId, read in one transaction.
     */
    @Transaction
    @Query(value = "SELECT * FROM historytable WHERE sendTime IS NULL AND createTime >= :from AND createTime <= :to ORDER BY createTime")
    suspend fun findUnsentPointData(from: Long, to: Long): List<LocalPointData>

    /**
     * Returns how many rows were stamped; rows in the range that were already sent keep their
     * first sendTime.
     */
    @Query(value = "UPDATE HistoryTable SET sendTime = :sendTime WHERE createTime >= :from AND createTime <= :to AND sendTime IS NULL")
    suspend fun updateSendTime(from: Long, to: Long, sendTime: Long = System.currentTimeMillis()): Int

    /**
     * Unlike the transactional deletes, this calls no other DAO.
     */
    @Query(value = "DELETE FROM HistoryTable")
    fun deleteAll()
}
