package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import haas.lO

/**
 * Access to WifiTable rows; the suspend methods run off the caller's thread, while the plain ones
 * block and must not be called on the main thread.
 */
interface WifiDao {
    suspend fun insertAll(vararg entity: WifiTable)

    fun insert(entity: WifiTable): Long

    fun delete(entity: WifiTable)

    suspend fun find(historyId: Long): List<WifiTable>

    suspend fun findFromHistoryId(historyId: Long): List<WifiTable>

    fun findAll(): List<WifiTable>

    fun findLatestAll(): List<WifiTable>

    /**
     * The lO results re-emit when the table changes rather than returning a single snapshot.
     */
    fun findLatestAllObservable(): lO<List<WifiTable>>

    fun find(historyIds: List<Long>): lO<List<WifiTable>>

    fun find2(time: Long): lO<List<WifiTable>>

    fun findLatestTimestampObservable(): lO<Long>

    fun deleteAll()
}
