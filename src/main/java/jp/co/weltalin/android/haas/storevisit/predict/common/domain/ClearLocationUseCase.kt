/*
 * Removes predicted and old location data through a LocationRepository and reports EventStarted
 * and EventFinished on the shared HaasSdkSvState around the deletes. The secondary constructor
 * builds a LocationRepositoryImpl from a context, and the primary one accepts any repository.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.util.ClearLocationStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl

/**
 * 位置情報詳細情報DB削除
 */
internal class ClearLocationUseCase(
    private val state: HaasSdkSvState,
    private val locationRepository: LocationRepository
) : UseCase<Unit, Unit>() {
    companion object {
        private const val TAG = "ClearLocationUseCase"
    }

    constructor(
        context: Context,
        state: HaasSdkSvState
    ) : this(
        state,
        LocationRepositoryImpl(context)
    )

    override suspend fun execute(parameter: Unit) {
        SdkLog.debug(TAG, "execute")
        // EventFinished is set only if both deletes return without throwing, so an exception
        // leaves the state at EventStarted.
        state.changeStatus(ClearLocationStatusType.EventStarted)
        locationRepository.deletePredictedData()
        locationRepository.deleteOldData()

        state.changeStatus(ClearLocationStatusType.EventFinished)
    }
}
