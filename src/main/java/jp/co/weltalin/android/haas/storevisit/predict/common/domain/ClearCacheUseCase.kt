/*
 * Deletes every stored location record through a LocationRepositoryImpl built from the context,
 * with no status reporting before or after.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl

/**
 * 店検データをすべて削除するユースケース
 */
internal class ClearCacheUseCase(context: Context) : UseCase<Unit, Unit>() {
    private val repository = LocationRepositoryImpl(context)

    override suspend fun execute(parameter: Unit) {
        repository.deleteAllData()
    }
}
