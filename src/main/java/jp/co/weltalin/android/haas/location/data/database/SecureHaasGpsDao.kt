/*
 * Declares the suspending insert, limited read and delete operations the database offers for
 * secured GPS rows.
 */
package jp.co.weltalin.android.haas.location.data.database

internal interface SecureHaasGpsDao {
    suspend fun insertAll(vararg entity: SecuredHaasGpsTable)

    suspend fun find(limit: Int): List<SecuredHaasGpsTable>

    suspend fun deleteExpiredCache(expire: Int): Int

    suspend fun deleteById(idList: List<Int>): Int

    suspend fun deleteAll(): Int
}
