/*
 * Declares the data access methods for WifiTable rows: suspend inserts and historyId lookups,
 * blocking reads and deletes, and LiveData queries for observers.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.lifecycle.LiveData

interface WifiDao {
    suspend fun insertAll(vararg entity: WifiTable)

    fun insert(entity: WifiTable): Long

    fun delete(entity: WifiTable)

    suspend fun find(historyId: Long): List<WifiTable>

    suspend fun findFromHistoryId(historyId: Long): List<WifiTable>

    fun findAll(): List<WifiTable>

    fun findLatestAll(): List<WifiTable>

    /**
     * The LiveData results re-emit when the table changes rather than returning a single snapshot.
     */
    fun findLatestAllObservable(): LiveData<List<WifiTable>>

    /**
     * This find overload takes a list of ids and returns LiveData, unlike the suspend
     * find(historyId), which returns the list once.
     */
    fun find(historyIds: List<Long>): LiveData<List<WifiTable>>

    fun find2(time: Long): LiveData<List<WifiTable>>

    fun findLatestTimestampObservable(): LiveData<Long?>

    fun deleteAll()
}
