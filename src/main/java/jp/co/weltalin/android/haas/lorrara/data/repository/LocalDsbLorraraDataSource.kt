/*
 * Keeps pending logging records in a local table. Each operation runs inside DBExecutor with the
 * context given at construction. Records are written from converted payload fields plus a save
 * timestamp, read back in bounded batches, and removed one at a time or by key version.
 */
package jp.co.weltalin.android.haas.lorrara.data.repository

import android.content.Context
import haas.CollectionUtils
import jp.co.weltalin.android.haas.lorrara.data.database.LorraraDsbTable
import jp.co.weltalin.android.haas.lorrara.data.database.DBExecutor
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkingLoggingDsbData
import jp.co.weltalin.android.haas.core.model.Result

internal class LocalDsbLorraraDataSource(private val context: Context) {

    suspend fun saveRecord(dsbData: LorraraNetworkingLoggingDsbData) {
        DBExecutor.execute(context) {
            // The converted payload's fields map one-to-one onto table columns; agp_data is kept
            // as its string form, and the time column holds the save time, not the event time.
            val log = CollectionUtils.toDsbSendData(dsbData.r)
            val record = LorraraDsbTable(
                dataset = log.d,
                sdkVersion = log.data.__lsdkv,
                encoded = log.data.agp_enc,
                data = log.data.agp_data.toString(),
                serviceKey = log.data.service,
                keyVersion = log.data.__lkeyv,
                time = System.currentTimeMillis()
            )
            it.lorraraDsbDao().insertAll(record)
            // Pruning runs after the insert in the same executor block, so the new record is
            // already stored when deleteOldTime runs.
            it.lorraraDsbDao().deleteOldTime()
        }
    }

    companion object {
        private const val TAG = "LocalDsbLorraraDataSource"
    }

    suspend fun getData(limit :Long): List<LorraraDsbTable> {
        val r = DBExecutor.execute(context) {
            it.lorraraDsbDao().findWithLimit(limit)
        }
        // A failed query and an empty table both give an empty list, and a null result or null
        // rows are dropped, so callers never receive nulls.
        return if (r is Result.Success) {
            r.data?.filterNotNull() ?: emptyList()
        } else {
            emptyList()
        }
    }

    suspend fun deleteData(data: LorraraDsbTable) {
        DBExecutor.execute(context) {
            it.lorraraDsbDao().delete(data)
        }
    }

    suspend fun deleteOldKey(currentKeyVersion: String) {
       DBExecutor.execute(context) {
            // A blank version skips the delete; the executor block still runs but does nothing.
            if (!currentKeyVersion.isBlank()) {
                it.lorraraDsbDao().deleteOldKeyVersion(currentKeyVersion)
            }
        }
    }


}
