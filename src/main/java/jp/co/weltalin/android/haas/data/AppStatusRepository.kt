/*
 * Passes getAppStatus straight through to an AppStatusDataSource built from the same context, with
 * no caching or change to the result.
 */
package jp.co.weltalin.android.haas.data

import android.content.Context
import jp.co.weltalin.android.haas.model.AppStatus

internal class AppStatusRepository(context: Context) {
    private val dataSource = AppStatusDataSource(context)

    suspend fun getAppStatus(): Pair<List<ServiceConn>, List<AppStatus>> {
        return dataSource.getAppStatus()
    }
}
