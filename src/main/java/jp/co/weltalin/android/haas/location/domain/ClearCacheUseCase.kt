package jp.co.weltalin.android.haas.location.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.location.data.database.DBExecutor

/**
 * Deletes every HaaS location still waiting to be sent (used when the user changes).
 */
internal class ClearCacheUseCase(private val context: Context) : UseCase<Unit, Unit>() {
    override suspend fun execute(parameter: Unit) {
        DBExecutor.execute(context) { it.secureHaasGpsDao().deleteAll() }
    }
}
