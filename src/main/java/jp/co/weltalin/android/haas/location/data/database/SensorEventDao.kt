/*
 * Declares suspend operations on SensorEventTable rows: reads by status or count, inserts, status
 * updates for all rows or listed ids, and deletes by status, timestamp or all rows.
 */
package jp.co.weltalin.android.haas.location.data.database

interface SensorEventDao {
    suspend fun getAll(): List<SensorEventTable>

    suspend fun getAsc(status: Int, num: Int): List<SensorEventTable>

    suspend fun getByStatus(status: Int): List<SensorEventTable>

    suspend fun insertAll(vararg entities: SensorEventTable)

    suspend fun updateStatus(status: Int): Int

    suspend fun updateStatus(status: Int, idList: List<Int>): Int

    suspend fun deleteAll()

    suspend fun deleteByTimestamp(expire: Long)

    suspend fun deleteByStatus(status: Int)
}
