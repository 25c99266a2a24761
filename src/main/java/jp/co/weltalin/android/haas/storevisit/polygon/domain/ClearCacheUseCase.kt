/*
 * Parameterless use case that deletes all stored data through its own LocationRepositoryImpl,
 * which is created from the given Context when the use case is constructed.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.storevisit.polygon.data.LocationRepositoryImpl

/**
 * GPSキャッシュデータを削除する
 */
internal class ClearCacheUseCase(context: Context) :
    UseCase<Unit, Unit>() {

    private val repository = LocationRepositoryImpl(context)

    override suspend fun execute(parameter: Unit) {
        repository.deleteAllData()
    }
}
