package jp.co.weltalin.android.haas.storevisit.predict.area.domain

import android.content.Context

import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvAreaStatusType
import jp.co.weltalin.android.haas.storevisit.predict.area.HaasSdkSvAreaState
import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.area.model.AreaLog
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl
import jp.co.weltalin.android.haas.storevisit.predict.common.data.PredictState
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData

import jp.co.weltalin.storevisit.mesh.SvGeohashMesh
import jp.co.weltalin.storevisit.mesh.SvJapanMesh
import jp.co.weltalin.storevisit.mesh.entity.SvPoint

/**
 * Predicts the area of each stored fix that the area prediction has not handled yet: a fix of
 * usable accuracy is turned into its geohash and (inside Japan) its Japanese grid-square code, and
 * these are sent as a store-visit event of the SDK's logger. Every handled fix is marked predicted;
 * rows that both predictions handled are then pruned.
 */
internal class PredictAreaUseCase(
    private val context: Context,
    private val state: HaasSdkSvState,
    private val areaState: HaasSdkSvAreaState,
    private val locationRepository: LocationRepository,
    private val loggerEvent: LoggerEvent
) : UseCase<Unit, Unit>() {

    constructor(context: Context, state: HaasSdkSvState, areaState: HaasSdkSvAreaState) : this(
        context, state, areaState, LocationRepositoryImpl(context), LoggerEvent(context)
    )

    override suspend fun execute(parameter: Unit) {
        SdkLog.debug(TAG, "execute")
        state.changeStatus(SvAreaStatusType.EventStarted)

        val rows = locationRepository.getDataNotPredictArea(LIMIT)
        if (rows.isEmpty()) {
            state.changeStatus(SvAreaStatusType.EventDataEmpty)
        }
        for (row in rows) {
            val gps = locationRepository.decrypt(row.data)
            if (gps == null) {
                state.changeStatus(SvAreaStatusType.FailedPredict)
            } else {
                predict(row, gps)
            }
            locationRepository.updateState(PredictStateAreaTable(row.id, PredictState.PREDICTED))
        }
        locationRepository.deletePredictedData()

        state.changeStatus(SvAreaStatusType.EventFinished)
        SdkLog.debug(TAG, "finished.")
    }

    private suspend fun predict(row: GpsTable, gps: GpsData) {
        if (gps.accuracy !in 0.0..MAX_ACCURACY) {
            state.changeStatus(SvAreaStatusType.SkipInvalidAccuracy)
            areaState.log(AreaLog.InvalidAccuracy(gps.time, gps.lat, gps.lng, gps.accuracy))
            return
        }
        val point = SvPoint(gps.lat, gps.lng)
        val geoHash = runCatching { SvGeohashMesh(point, GEOHASH_LEVEL).code }.getOrNull()
        if (geoHash == null) {
            state.changeStatus(SvAreaStatusType.FailedPredict)
            areaState.log(AreaLog.FailedPredict(gps.time, gps.lat, gps.lng, gps.accuracy))
            return
        }
        // Outside the Japanese grid there is no grid-square code.
        val japanMesh = runCatching { SvJapanMesh(point, JAPAN_MESH_LEVEL).code }.getOrNull()
        areaState.log(AreaLog.Success(gps.time, gps.lat, gps.lng, gps.accuracy, geoHash, japanMesh))

        val params = hashMapOf(KEY_GEOHASH to geoHash)
        japanMesh?.let { params[KEY_JAPAN_MESH] = it }
        val sent = loggerEvent.doLogEventSV(
            kind = KIND_AREA,
            measurementAt = gps.time,
            srcType = row.source.customLogType(row.appState),
            params = params
        )
        state.changeStatus(if (sent) SvAreaStatusType.EventSent else SvAreaStatusType.FailedSend)
    }

    companion object {
        private const val TAG = "PredictAreaUseCase"

        /** Rows handled per run. */
        private const val LIMIT = 100

        /** Accuracy (m) up to which a fix is used, as ValidateLocationRepository allows. */
        private const val MAX_ACCURACY = 100.0

        /** Geohash of 6 characters: a cell of about 1.2 km x 0.6 km. */
        private const val GEOHASH_LEVEL = 6

        /** Third-level grid square: about 1 km. */
        private const val JAPAN_MESH_LEVEL = 3

        private const val KIND_AREA = "area"
        private const val KEY_GEOHASH = "geohash"
        private const val KEY_JAPAN_MESH = "jmesh"
    }
}
