/*
 * Runs the polygon store prediction over a batch of stored fixes. LocationRepository reads,
 * decrypts and marks the fixes, and MyspotRepository gives the user's own places to exclude.
 * PoiShapeRepository gives the store shapes of a fix's mesh, and PredictionRepository picks the
 * store. PoiResultRepository holds the public key and encrypts and sends each result under its
 * daily limit. Fixes are handled in measurement order, and each decrypted one becomes the previous
 * fix for the next fix's movement check. HaasSdkSvState gets one status per stage, and
 * HaasSdkSvPolygonState gets log entries for its listener.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.domain

import android.content.Context
import android.location.Location

import java.util.Locale

import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvPolygonStatusType
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl
import jp.co.weltalin.android.haas.storevisit.predict.common.data.PredictState
import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.MyspotRepository
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.PoiResultRepository
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.PoiShapeRepository
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.PredictionRepository
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.MeshCoord
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PolygonLog
import jp.co.weltalin.android.haas.storevisit.predict.polygon.util.HaasSdkSvPolygonState

import kotlin.math.abs
import kotlin.math.floor

/**
 * Predicts the store of each stored fix that the polygon prediction has not handled yet: the fix is
 * decrypted, checked (accuracy, movement since the fix before, myspot), the POI shapes of its mesh
 * are read (cache first) and the store whose shape overlaps the fix's accuracy circle most is
 * encrypted and sent. Every handled fix is marked predicted; rows that both predictions handled are
 * then pruned.
 */
internal class PredictPolygonUseCase(
    private val context: Context,
    private val state: HaasSdkSvState,
    private val polygonState: HaasSdkSvPolygonState,
    private val locationRepository: LocationRepository,
    private val poiShapeRepository: PoiShapeRepository,
    private val poiResultRepository: PoiResultRepository,
    private val predictionRepository: PredictionRepository,
    private val myspotRepository: MyspotRepository
) : UseCase<PredictPolygonUseCaseParameter, Unit>() {

    companion object {
        private const val TAG = "PredictPolygonUseCase"

        /** Rows handled per run. */
        private const val LIMIT = 100

        /** Accuracy (m) above which a fix is not used for the polygon prediction. */
        private const val MAX_ACCURACY = 30.0

        /** Speed (m/s) from the fix before at or above which the user is passing by. */
        private const val FAST_MOVEMENT_THRESHOLD = 6.33

        /** Side (degrees) of the meshes the POI shapes are served in. */
        private const val MESH_SIZE = 0.01

        /**
         * Wires the use case to the concrete repositories built from one context;
         * PredictionRepository is given the same status object as the use case.
         */
        fun create(
            context: Context,
            state: HaasSdkSvState,
            polygonState: HaasSdkSvPolygonState
        ): PredictPolygonUseCase = PredictPolygonUseCase(
            context = context,
            state = state,
            polygonState = polygonState,
            locationRepository = LocationRepositoryImpl(context),
            poiShapeRepository = PoiShapeRepository(context),
            poiResultRepository = PoiResultRepository(context),
            predictionRepository = PredictionRepository(state),
            myspotRepository = MyspotRepository(context)
        )

        /** The mesh (south-west corner, MESH_SIZE degrees) that holds the fix. */
        internal fun meshCoordOf(gps: GpsData): MeshCoord = MeshCoord(
            String.format(Locale.US, "%.2f", floor(gps.lat / MESH_SIZE) * MESH_SIZE),
            String.format(Locale.US, "%.2f", floor(gps.lng / MESH_SIZE) * MESH_SIZE)
        )

        /** Speed in m/s between two fixes; fixes at one time count as infinitely fast. */
        internal fun speed(from: GpsData, to: GpsData): Float {
            val time = abs(to.time - from.time)
            // A zero time gap returns infinity, which is always at or above the threshold, so a
            // fix at the same time as the previous one is skipped as fast movement.
            if (time == 0L) return Float.POSITIVE_INFINITY
            val results = FloatArray(1)
            Location.distanceBetween(from.lat, from.lng, to.lat, to.lng, results)
            // Times are in milliseconds, so metres times 1000 over the gap gives m/s: 100 m in
            // 10,000 ms is 10 m/s, above 6.33.
            return results[0] * 1000 / time
        }

        private fun isLocatedInMyspot(gps: GpsData, myspotList: List<Myspot>): Boolean =
            myspotList.any {
                val results = FloatArray(1)
                Location.distanceBetween(gps.lat, gps.lng, it.lat, it.lng, results)
                // A fix within a myspot's own threshold, in metres, of its centre counts as
                // inside; an empty list never matches.
                results[0] <= it.threshold
            }
    }

    override suspend fun execute(parameter: PredictPolygonUseCaseParameter) {
        SdkLog.debug(TAG, "execute")
        state.changeStatus(SvPolygonStatusType.EventStarted)

        // Checked once per run, not per fix. At the limit no row is read or marked, so the fixes
        // wait for a later run.
        if (poiResultRepository.isExceedSendLimit()) {
            state.changeStatus(SvPolygonStatusType.EventLimit)
            return
        }

        // The key the results are encrypted with is refreshed once a day.
        if (poiResultRepository.needUpdateCertificate()) {
            // A failed fetch is only logged and the run goes on; any fix whose result cannot be
            // encrypted then ends as FailedEncrypt.
            runCatching { poiResultRepository.getCertificate() }
                .onSuccess { poiResultRepository.saveCertificate(it) }
                .onFailure { SdkLog.debug(TAG, "failed to get the public key.", it) }
        }

        val myspotList = myspotRepository.getMyspot(parameter.accessToken)
        // At most 100 unhandled rows are read. They are sorted by measurement time so that the
        // speed check compares each fix with the one before it in time.
        val rows = locationRepository.getDataNotPredictPolygon(LIMIT).sortedBy { it.measurementTime }
        var last: GpsData? = null
        for (row in rows) {
            val gps = locationRepository.decrypt(row.data)
            if (gps != null) {
                predict(gps, last, myspotList, row.source, row.appState)
                // Every decrypted fix becomes the previous fix, even when predict skipped it. A
                // row that fails to decrypt leaves the previous fix unchanged.
                last = gps
            } else {
                state.changeStatus(SvPolygonStatusType.FailedPredict)
            }
            // Every row is marked PREDICTED whatever its outcome, including a failed decryption or
            // a failed send.
            locationRepository.updateState(PredictStatePolygonTable(row.id, PredictState.PREDICTED))
        }
        locationRepository.deletePredictedData()

        state.changeStatus(SvPolygonStatusType.EventFinished)
        SdkLog.debug(TAG, "finished.")
    }

    private suspend fun predict(
        gps: GpsData,
        last: GpsData?,
        myspotList: List<Myspot>,
        source: jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource,
        appState: jp.co.weltalin.android.haas.storevisit.common.model.AppState
    ) {
        // Both ends are included: 30.0 m is used, while 30.1 m and any negative accuracy are
        // skipped.
        if (gps.accuracy !in 0.0..MAX_ACCURACY) {
            state.changeStatus(SvPolygonStatusType.SkipInvalidAccuracy)
            return
        }
        // The first fix of a run has no previous fix, so it is never skipped for movement.
        if (last != null && speed(last, gps) >= FAST_MOVEMENT_THRESHOLD) {
            state.changeStatus(SvPolygonStatusType.SkipFastMovement)
            polygonState.log(PolygonLog.Moving(gps.time, gps.accuracy))
            return
        }
        if (isLocatedInMyspot(gps, myspotList)) {
            state.changeStatus(SvPolygonStatusType.SkipMySpot)
            polygonState.log(PolygonLog.Myspot(gps.time))
            return
        }

        // Example: lat 35.6895 gives floor(3568.95) = 3568, so 35.68, and lng 139.6917 gives
        // 139.69. A negative value floors downwards, so -0.005 gives -0.01. Locale.US keeps the
        // dot as the decimal separator.
        val mesh = meshCoordOf(gps)
        val shapes = poiShapeRepository.getData(mesh)
        // Null means the shapes of the mesh could not be obtained. That case is kept apart from a
        // prediction that finds no store, which shows up below as an empty gid.
        if (shapes == null) {
            state.changeStatus(SvPolygonStatusType.FailedGetPolygon)
            polygonState.log(PolygonLog.NotFoundPolygon(gps.time, gps.lat.toString(), gps.lng.toString()))
            return
        }
        val result = predictionRepository.predict(gps, shapes)
        if (result == null) {
            state.changeStatus(SvPolygonStatusType.FailedPredict)
            polygonState.log(PolygonLog.FailedPredict(gps.time))
            return
        }
        // An empty gid means no store was chosen, so nothing is sent for this fix.
        if (result.gid.isEmpty()) {
            state.changeStatus(SvPolygonStatusType.FailedPredictNoStore)
            polygonState.log(PolygonLog.FailedPredictNoStore(gps.time))
            return
        }
        polygonState.log(PolygonLog.Store(gps.time, result.gid, result.accuracy))

        val encrypted = poiResultRepository.encrypt(result)
        if (encrypted == null) {
            state.changeStatus(SvPolygonStatusType.FailedEncrypt)
            return
        }
        // The fix's measurement time, not the send time, goes out as the event's time.
        if (poiResultRepository.sendData(gps.time, encrypted, source, appState)) {
            state.changeStatus(SvPolygonStatusType.EventSent)
        } else {
            state.changeStatus(SvPolygonStatusType.FailedSend)
        }
    }
}
