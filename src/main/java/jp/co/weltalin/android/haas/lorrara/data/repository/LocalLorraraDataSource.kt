/*
 * Stores and reads lorrara records on the device through DBExecutor, which hands each block the
 * database so it can reach lorraraDao. Saving also prunes week-old rows, reading returns at most
 * nine status-0 rows, newest first, and key-version cleanup keeps only rows of the given version.
 */
package jp.co.weltalin.android.haas.lorrara.data.repository

import android.content.Context
import java.util.HashMap
import jp.co.weltalin.android.haas.lorrara.KEY_LORRARA_ENCODED_DATA
import jp.co.weltalin.android.haas.lorrara.KEY_LORRARA_PLAIN_DATA
import jp.co.weltalin.android.haas.lorrara.KEY_PKEY_VERSION
import jp.co.weltalin.android.haas.lorrara.KEY_SIGNAL_TYPE
import jp.co.weltalin.android.haas.lorrara.data.database.LorraraTable
import jp.co.weltalin.android.haas.lorrara.data.database.DBExecutor
import jp.co.weltalin.android.haas.core.model.Result

class LocalLorraraDataSource(
    private val context: Context
) {
    /**
     * Absent map entries become empty strings, and the row is stamped with the current wall-clock
     * millis; pruning runs right after the insert, so every save also drops rows older than seven
     * days.
     */
    suspend fun saveRecord(param: HashMap<String, String>) {
        DBExecutor.execute(context) {
            val lorrara = LorraraTable(
                sigType = param[KEY_SIGNAL_TYPE] ?: "",
                encoded = param[KEY_LORRARA_ENCODED_DATA] ?: "",
                data = param[KEY_LORRARA_PLAIN_DATA] ?: "",
                time = System.currentTimeMillis(),
                keyVersion = param[KEY_PKEY_VERSION] ?: ""
            )
            it.lorraraDao.insertAll(lorrara)
            it.lorraraDao.deleteOldTime()
        }
    }

    suspend fun deleteData(data: LorraraTable) {
        DBExecutor.execute(context) {
            it.lorraraDao.delete(data)
        }
    }

    suspend fun deleteOldKey(currentKeyVersion: String) {
        DBExecutor.execute(context) {
            // A blank version skips the delete and keeps every row, because matching on it would
            // remove each row that has a non-empty version.
            if (!currentKeyVersion.isBlank()) {
                it.lorraraDao.deleteOldKeyVersion(currentKeyVersion)
            }
        }
    }

    suspend fun getData(): List<LorraraTable> {
        val result = DBExecutor.execute(context) {
            it.lorraraDao.findWithLimit(9)
        }
        // 読み出しに失敗した場合は空リストを返す
        return (result as? Result.Success)?.data ?: emptyList()
    }

    companion object {
        private val TAG = "LocalLorraraDataSource"
    }
}
