/*
 * Gives callers one entry point for logging records. Sending goes to the network source, while
 * saving, reading and deleting go to the local source built from the context. It adds no logic of
 * its own, so each method behaves exactly as the source it calls.
 */
package jp.co.weltalin.android.haas.lorrara.data.repository

import android.content.Context
import jp.co.weltalin.android.haas.lorrara.data.database.LorraraDsbTable
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkingLoggingDsbData

internal class LorraraDsbRepository(context: Context) {

    private val networkDataSource = NetworkDsbLorraraDataSource()

    private val localDataSource = LocalDsbLorraraDataSource(context)

    /**
     * True only when the server answered with a success status.
     */
    suspend fun sendData(dsbData: LorraraNetworkingLoggingDsbData): Boolean {
        return  networkDataSource.sendData(dsbData)
    }

    suspend fun saveData(dsbData: LorraraNetworkingLoggingDsbData) {
        localDataSource.saveRecord(dsbData)
    }

    suspend fun getData(limit :Long): List<LorraraDsbTable> {
        return  localDataSource.getData(limit)
    }

    suspend fun deleteData(table: LorraraDsbTable) {
        localDataSource.deleteData(table)
    }

    suspend fun deleteOldKey(currentKeyVersion: String) {
        localDataSource.deleteOldKey(currentKeyVersion)
    }
}
