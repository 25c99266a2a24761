/*
 * Declares storage operations for BLE scan records: suspend inserts and reads, blocking deletes,
 * and one read returned as LiveData for observers.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.lifecycle.LiveData

interface BleDao {

    suspend fun insert(entity: BleTable): Long

    suspend fun insertAll(entity: Array<BleTable>)

    fun delete(entity: WifiTable)

    fun deleteAll()

    fun findLatestAllObservable(): LiveData<List<BleTable>>

    suspend fun findAll(): List<BleTable>

    suspend fun find(historyId: Long): List<BleTable>
}
