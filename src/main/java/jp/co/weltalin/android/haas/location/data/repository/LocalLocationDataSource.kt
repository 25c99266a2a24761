/*
 * Stores device locations in the Room GPS table, encoding each one into a text record first, and
 * can read or clear those rows. Every database call runs through DBExecutor.execute with the
 * context. Reads and deletes unwrap a Result.Success and fall back to an empty list or 0 for any
 * other result.
 */
package jp.co.weltalin.android.haas.location.data.repository

import android.content.Context
import android.location.Location
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.core.network.TextEncoder
import jp.co.weltalin.android.haas.location.data.database.DBExecutor
import jp.co.weltalin.android.haas.location.data.database.HaasGpsTable

/**
 * データの保存と取得を管理する
 *
 * @property context コンテキスト
 */
internal class LocalLocationDataSource(private val context: Context) {

    /**
     * 位置情報を暗号化して保存する
     *
     * @param locations List<Location>
     */
    suspend fun addData(locations: List<Location>) {
        DBExecutor.execute(context) {
            // All locations go into a single insertAll call; an empty list passes no rows.
            haasGpsDao.insertAll(
                *locations.map { location ->
                    val encodedGps =
                        "ts=${location.time / 1000},lat=${location.latitude},lon=${location.longitude},acc=${location.accuracy}"
                            .let { TextEncoder(context, KEYSTORE_ALIAS, API_KEY_NAME).encode(it) }
                    HaasGpsTable(timestamp = location.time, gps = encodedGps.text, kv = encodedGps.keyVersion)
                }.toTypedArray()
            )
        }
    }

    /**
     * 保存した位置情報を削除する
     *
     * @return Int 削除された件数
     */
    suspend fun deleteAllData(): Int {
        val result = DBExecutor.execute(context) {
            haasGpsDao.deleteAll()
        }
        // Any result other than Result.Success is reported as 0 deleted rows.
        return (result as? Result.Success<Int>)?.data ?: 0
    }

    /**
     * 保存した位置情報を返す
     *
     * @return List<HaasGpsTable>
     */
    suspend fun getData(): List<HaasGpsTable> {
        val result = DBExecutor.execute(context) {
            haasGpsDao.find()
        }
        return (result as? Result.Success<List<HaasGpsTable>>)?.data ?: emptyList()
    }

    companion object {
        private const val KEYSTORE_ALIAS = "yssens.yssenslocation.haas_sdk"
        private const val API_KEY_NAME = "hs"
    }
}
