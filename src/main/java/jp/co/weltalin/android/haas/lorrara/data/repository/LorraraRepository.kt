/*
 * Single entry point over two sources: sending goes to the network source, which also updates the
 * shared state, while reading, saving, deleting and old-key cleanup go to the on-device table.
 * Both sources are built here from the given context and state, so each repository owns its own
 * pair.
 */
package jp.co.weltalin.android.haas.lorrara.data.repository

import android.content.Context
import java.util.HashMap
import jp.co.weltalin.android.haas.lorrara.data.database.LorraraTable
import jp.co.weltalin.android.haas.lorrara.util.HaasSdkLorraraState

class LorraraRepository(context: Context, state: HaasSdkLorraraState) {

    private val networkDataSource = NetworkLorraraDataSource(state)
    private val localDataSource = LocalLorraraDataSource(context)

    fun sendData(hashMap: HashMap<String, String>): Boolean {
        return networkDataSource.sendData(hashMap)
    }

    suspend fun getData(): List<LorraraTable> {
        return localDataSource.getData()
    }

    suspend fun deleteData(lorraraTbl: LorraraTable) {
        localDataSource.deleteData(lorraraTbl)
    }

    suspend fun saveData(ultParam: HashMap<String, String>) {
        localDataSource.saveRecord(ultParam)
    }

    suspend fun deleteOldKey(currentKeyVersion: String) {
        localDataSource.deleteOldKey(currentKeyVersion)
    }
}
