/*
 * Checks the last fix of a fused location result and, when it is usable, stores it encrypted as a
 * GpsTable row. Each outcome is reported as a SaveLocationStatusType on the shared state.
 * Execution checks the location setting first, then fetches the latest stored record from the six
 * hours before the fix, decrypts it and hands both to ValidateLocationRepository. Only an
 * Available verdict writes to the database, while Duplicate and InvalidAccuracy only change
 * status. EventFinished follows whenever the setting is on and nothing throws, even without a fix.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.domain

import android.content.Context
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isLocationEnabled
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SaveLocationStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.appState
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl
import jp.co.weltalin.android.haas.storevisit.predict.common.data.ValidateLocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable

/**
 * HAASライブラリ内で利用されている位置情報をDBに保存する
 */
internal class SaveLocationUseCase(
    private val context: Context,
    private val state: HaasSdkSvState,
    private val locationRepository: LocationRepository,
    private val validateLocationRepository: ValidateLocationRepository
) : UseCase<SaveLocationUseCaseParameter, Unit>() {

    companion object {
        private const val TAG = "SaveLocationUseCase"
        /**
         * Comparison window of six hours, which is 21,600,000 ms before the new fix's time.
         */
        private val LAST_LOCATION_EXPIRED_TIME = TimeUnit.HOURS.toMillis(6)
    }

    constructor(
        context: Context,
        state: HaasSdkSvState
    ) : this(
        context,
        state,
        LocationRepositoryImpl(context),
        ValidateLocationRepository()
    )

    override suspend fun execute(
        parameter: SaveLocationUseCaseParameter
    ) {
        SdkLog.debug(TAG, "execute")
        state.changeStatus(SaveLocationStatusType.EventStarted)

        // 位置情報取得が無効な場合は何もしない
        if (!isLocationEnabled(context)) {
            state.changeStatus(SaveLocationStatusType.LocationDisabled)
            SdkLog.debug(TAG, "location disabled.")
            return
        }
        // If the result or its lastLocation is null, validation and saving are skipped, but
        // EventFinished is still set.
        val gpsLocation =
            parameter.gpsModelData?.lastLocation
        gpsLocation?.let {
            val validateResult: ValidateLocationRepository.ValidateResult
            // The search range runs from the fix time minus six hours up to the fix time. For a
            // fix at 30,000,000 ms the range is 8,400,000 to 30,000,000 ms. A null result gives
            // the validator no previous location.
            val comparisonLocation = locationRepository.getDataLatest(
                it.time - LAST_LOCATION_EXPIRED_TIME,
                it.time
            )
            validateResult = validateLocationRepository.validate(
                gpsLocation,
                comparisonLocation?.let {
                        // Stored rows hold encrypted data, so the comparison record is decrypted
                        // before validation.
                        data -> locationRepository.decrypt(data.data)
                }
            )
            when (validateResult) {
                ValidateLocationRepository.ValidateResult.Available -> {
                    // If encryption yields null, no row is added, but the source's saved status is
                    // still reported below.
                    val entity = locationRepository.encrypt(
                        gpsLocation
                    )?.let { data ->
                        GpsTable(
                            createTime = System.currentTimeMillis(),
                            measurementTime = it.time,
                            sendTime = null,
                            source = parameter.locationSource,
                            appState = appState,
                            data = data
                        )
                    }

                    entity?.let { db ->
                        locationRepository.addData(db)
                    }

                    state.changeStatus(parameter.locationSource.type)
                }
                ValidateLocationRepository.ValidateResult.Duplicate -> {
                    state.changeStatus(SaveLocationStatusType.SkipDuplicate)
                }
                ValidateLocationRepository.ValidateResult.InvalidAccuracy -> {
                    state.changeStatus(SaveLocationStatusType.SkipInvalidAccuracy)
                }
            }
        }
        state.changeStatus(SaveLocationStatusType.EventFinished)
        SdkLog.debug(TAG, "finished.")
    }
}
