/*
 * Builds a cold flow that prunes old stored locations and then, if location services are on,
 * checks each incoming location before encrypting and storing it. Each location is checked for
 * accuracy, duplicates, speed and membership in the myspot list. Locations come either from one
 * value the caller supplies or from repository updates, limited to a count. The shared
 * HaasSdkSvState receives a status at the start, for each checked location and at the end. The
 * flow emits Unit once per update it takes.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isLocationEnabled
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvSaveLocationStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.appState
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.MyspotRepository
import jp.co.weltalin.android.haas.storevisit.polygon.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.polygon.data.ValidateLocationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.take

/**
 * 計測された位置情報から正常なデータかチェックし、有効なものを保存する
 */
internal class SaveLocationUseCase(
    private val context: Context,
    private val state: HaasSdkSvState,
    private val locationRepository: LocationRepository,
) : UseCase<SaveLocationUseCaseParameter, Flow<Unit>>() {

    /**
     * Uses a LocationRepositoryImpl built from the same context; the primary constructor lets
     * another LocationRepository be passed in.
     */
    @Suppress("unused")
    constructor(
        context: Context,
        state: HaasSdkSvState,
    ) : this(
        context,
        state,
        LocationRepositoryImpl(context),
    )

    companion object {
        private val TAG = SaveLocationUseCase::class.java.simpleName
    }

    private val validateLocationRepository = ValidateLocationRepository(SdkPreferences(context))
    private val myspotRepository = MyspotRepository(context)

    /**
     * The body runs each time the returned flow is collected, not when execute is called, so no
     * status changes and no deletion happen until a collector starts.
     */
    override suspend fun execute(parameter: SaveLocationUseCaseParameter) =
        channelFlow {
            SdkLog.debug(TAG, "execute")
            state.changeStatus(SvSaveLocationStatusType.EventStarted)

            // Runs before the location check, so old data is pruned even when location is disabled
            // and nothing new is saved.
            locationRepository.deleteOldData()

            if (!isLocationEnabled(context)) {
                state.changeStatus(SvSaveLocationStatusType.LocationDisabled)
                // 位置情報が無効な場合はなにもしない。
                SdkLog.debug(TAG, "location disabled.")
                // Ends the flow with no elements and without setting EventFinished.
                return@channelFlow
            }

            // Fetched once per run and reused to validate every location below.
            val myspotList = myspotRepository.getMyspot(parameter.accessToken)

            // Once wraps the supplied data in a one-element flow with a count of 1. Repeat stops
            // after parameter.count repository updates; for example, a count of 3 ends collection
            // after the third update, null ones included. A count of zero or less makes take
            // throw.
            val (locationUpdates, repeatCount) = when (parameter) {
                is SaveLocationUseCaseParameter.Once -> Pair(channelFlow { send(parameter.gpsModelData) }, 1)
                is SaveLocationUseCaseParameter.Repeat -> Pair(locationRepository.getLocationUpdates(), parameter.count)
            }

            locationUpdates.take(repeatCount).collect { savedFlowData ->
                savedFlowData?.let {
                    // An update with no lastLocation is neither validated nor given a status, but
                    // it still counts toward repeatCount and emits below.
                    it.lastLocation?.let { location ->
                        val validateResult =
                            validateLocationRepository.validate(location, myspotList)
                        if (validateResult is ValidateLocationRepository.ValidateResult.Available) {
                            // When encrypt returns null no row is added, and EventSaved is still
                            // set.
                            locationRepository.encrypt(location)?.let { locationData ->
                                locationRepository.addData(
                                    GpsTable(
                                        data = locationData,
                                        createTime = System.currentTimeMillis(),
                                        measurementTime = location.time,
                                        sendTime = null,
                                        source = if (parameter is SaveLocationUseCaseParameter.Once) LocationSource.ExternLocation else LocationSource.SvLocation,
                                        appState = appState
                                    )
                                )
                            }
                            state.changeStatus(SvSaveLocationStatusType.EventSaved)
                        } else if (validateResult is ValidateLocationRepository.ValidateResult.InvalidAccuracy) {
                            SdkLog.debug(TAG, "invalid accuracy.")
                            state.changeStatus(SvSaveLocationStatusType.SkipInvalidAccuracy)
                        } else if (validateResult is ValidateLocationRepository.ValidateResult.Duplicate) {
                            SdkLog.debug(TAG, "duplicate GPS.")
                            state.changeStatus(SvSaveLocationStatusType.SkipDuplicate)
                        } else if (validateResult is ValidateLocationRepository.ValidateResult.FastMovement) {
                            SdkLog.debug(
                                TAG,
                                "moving fast. speed = %.3f".format(validateResult.speed),
                            )
                            state.changeStatus(SvSaveLocationStatusType.SkipFastMovement)
                        } else if (validateResult is ValidateLocationRepository.ValidateResult.Myspot) {
                            SdkLog.debug(TAG, "myspot data.")
                            state.changeStatus(SvSaveLocationStatusType.SkipMySpot)
                        }
                    }
                }
                // Sent for every update taken, whether it was saved, skipped or null.
                send(Unit)
            }

            // Reached once take has received repeatCount updates or the source flow completes.
            state.changeStatus(SvSaveLocationStatusType.EventFinished)

            SdkLog.debug(TAG, "finished.")
        }
}
