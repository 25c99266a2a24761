/*
 * Stores location fixes in a local database as encrypted text, then reads or removes them in
 * batches. Inserts encrypt a latitude/longitude string for each location and save it with
 * accuracy, timestamps and key version. Reads and deletes run DAO queries through DBExecutor and
 * fall back to an empty list or zero on any non-success result.
 */
package jp.co.weltalin.android.haas.location.data.repository

import android.content.Context
import android.location.Location
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.core.network.TextEncoder
import jp.co.weltalin.android.haas.location.data.database.DBExecutor
import jp.co.weltalin.android.haas.location.data.database.SecuredHaasGpsTable

class LocalSecureSendDataSource(val context: Context) {

    companion object {
        private const val KEYSTORE_ALIAS = "yssens.yssenslocation.haas_sdk"
        private const val API_KEY_NAME = "hs"
    }

    suspend fun addData(locations: List<Location>) {
        DBExecutor.execute(context) { db ->
            val table = db.secureHaasGpsDao()
            val records = mutableListOf<SecuredHaasGpsTable>()
            locations.forEach {
                // Only the coordinates are encrypted; accuracy and time go into plain columns.
                val location = "lat=${it.latitude},lon=${it.longitude}"
                // A new encoder is built for each location, and the key version it reports is
                // stored with that row.
                val enc = TextEncoder(context, KEYSTORE_ALIAS, API_KEY_NAME).encode(location)
                // ts is whole seconds and time stays in milliseconds, e.g. 12345 ms gives ts 12.
                records.add(
                    SecuredHaasGpsTable(
                        g = enc.text,
                        acc = it.accuracy,
                        ts = it.time / 1000,
                        time = it.time,
                        keyVersion = enc.keyVersion
                    )
                )
            }
            // All rows are written by one insertAll after the loop; an empty input passes an empty
            // array.
            table.insertAll(*records.toTypedArray())
        }
    }

    suspend fun getData(limit: Int) =
        when (val result = DBExecutor.execute(context) { db ->
            db.secureHaasGpsDao().find(limit)
        }) {
            is Result.Success -> {
                // A null list from the query also becomes an empty list.
                result.data as List<SecuredHaasGpsTable>? ?: listOf()
            }
            else -> {
                listOf()
            }
        }

    suspend fun deleteBySent(idList: List<Int>) =
        when (val ret = DBExecutor.execute(context) { db ->
            db.secureHaasGpsDao().deleteById(idList)
        }) {
            is Result.Success -> {
                ret.data as Int
            }
            else -> {
                0
            }
        }

    suspend fun deleteExpiredCache(expire: Int) =
        when (val ret = DBExecutor.execute(context) { db ->
            db.secureHaasGpsDao().deleteExpiredCache(expire)
        }) {
            is Result.Success -> {
                ret.data as Int
            }
            else -> {
                0
            }
        }
}
