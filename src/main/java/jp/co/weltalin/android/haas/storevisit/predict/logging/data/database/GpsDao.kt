/*
 * Declares the GPS row operations on the database: suspend insert, delete and lookups, a LiveData
 * stream of rows, and a non-suspend lookup by historyId and full delete.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.lifecycle.LiveData

interface GpsDao {

    suspend fun insert(entity: GpsTable): Long

    suspend fun insertAll(vararg entity: GpsTable)

    suspend fun delete(entity: GpsTable)

    fun findLatestAllObservable(): LiveData<List<GpsTable>>

    suspend fun findAll(): List<GpsTable>

    suspend fun find(historyId: Long): List<GpsTable>

    fun findFromHistoryId(historyId: Long): List<GpsTable>

    fun deleteAll()
}
