/*
 * Declares SensorTable access: insert and lookup by history id suspend, deletes and findAll block,
 * and the latest row is observable.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database

import androidx.lifecycle.LiveData

internal interface SensorDao {
  suspend fun insert(entity: SensorTable): Long

  fun delete(sensor: SensorTable)

  fun deleteAll()

  fun findAll(): List<SensorTable>

  suspend fun find(historyId: Long): SensorTable?

  fun findLatestObservable(): LiveData<SensorTable?>
}
