/*
 * Runs a one-time WorkManager job that turns a location passed in through input data into a saved
 * point. getWorkRequest packs the six location values and a source into the request's input Data.
 * On the IO dispatcher, doWork first checks hasN(), then rebuilds a Location with
 * getExternLocation. It wraps that location in a one-entry LocationResult and hands it, with the
 * access token and location source, to SaveLocationUseCase. The caller's force-stop flags and
 * feature types are copied into this job's output data.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import android.location.Location
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.hasKeyWithValueOfType
import androidx.work.workDataOf
import com.google.android.gms.location.LocationResult
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.extension.hasNaN
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.SaveLocationUseCase
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.SaveLocationUseCaseParameter
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.getAccessToken
import jp.co.weltalin.android.haas.util.getLocationSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 外部から渡された位置情報を保存する。
 */
class SaveLocationWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Created once per worker instance and passed, with the scheduler's shared state listener, to
     * each SaveLocationUseCase that getSaveLocationUseCase builds.
     */
    private val state = HaasSdkState(
        ServiceType.PredictEdgeWorker,
        HaasJobScheduler.stateListener
    )

    /**
     * Returns a Location only when all six values are present with the exact types that
     * getWorkRequest writes; otherwise it returns null, which doWork treats as nothing to save.
     */
    private fun getExternLocation(): Location? {

        /**
         * 以下の全てが必須、1つでも満たしていない場合はnullとする。
         * - latitude
         * - longitude
         * - time
         * - accuracy
         * - altitude
         * - speed
         *
         */
        if (!inputData.hasKeyWithValueOfType<Double>(EXTRA_LATITUDE)) {
            return null
        }
        if (!inputData.hasKeyWithValueOfType<Double>(EXTRA_LONGITUDE)) {
            return null
        }
        if (!inputData.hasKeyWithValueOfType<Long>(EXTRA_TIME)) {
            return null
        }
        // hasKeyWithValueOfType checks the type as well as the key, so an accuracy stored as a
        // Double, say 5.0, fails this Float check and the whole location is rejected.
        if (!inputData.hasKeyWithValueOfType<Float>(EXTRA_ACCURACY)) {
            return null
        }
        if (!inputData.hasKeyWithValueOfType<Double>(EXTRA_ALTITUDE)) {
            return null
        }
        if (!inputData.hasKeyWithValueOfType<Float>(EXTRA_SPEED)) {
            return null
        }

        val location = Location("").apply {
            latitude = inputData.getDouble("latitude", 0.0)
            longitude = inputData.getDouble("longitude", 0.0)
            // Time is read from the raw map and cast; the Long check above means the 0L fallback
            // is not reached.
            time = inputData.keyValueMap[EXTRA_TIME] as? Long ?: 0L
            accuracy = inputData.getFloat("accuracy", 0f)
            altitude = inputData.getDouble("altitude", 0.0)
            speed = inputData.getFloat("speed", 0f)
        }

        // A location for which hasNaN() is true is dropped instead of being saved.
        return if (location.hasNaN()) {
            null
        } else {
            location
        }
    }

    private fun getSaveLocationUseCase(): SaveLocationUseCase {
        return SaveLocationUseCase(applicationContext, state)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")

        // When hasN() is false the job fails before any input is read.
        if (hasN().not()) {
            SdkLog.debug(TAG, "os version <= 6")
            return@withContext Result.failure()
        }

        // Copies the caller's force-stop flags and feature types into the output Data; an absent
        // key gives a null entry.
        val outData = workDataOf(
            "force_stop_results" to inputData.getBooleanArray("force_stop_results"),
            "feature_type" to inputData.getStringArray("feature_type")
        )

        // この位置情報の取得ソースを設定する
        val locationSource: LocationSource = inputData.getLocationSource()

        // A missing, mistyped or NaN location ends the job as success with empty output, so
        // WorkManager does not retry it.
        val location =
            getExternLocation() ?: return@withContext Result.success()

        // The use case takes a LocationResult, so the single location is wrapped in a one-element
        // list.
        val locationResult = LocationResult.create(listOf(location))
        val param = SaveLocationUseCaseParameter(
            accessToken = getAccessToken(applicationContext),
            gpsModelData = locationResult,
            locationSource = locationSource
        )

        // Runs inside the IO context; an exception thrown here propagates out of doWork instead of
        // reaching the success return.
        getSaveLocationUseCase().execute(param)

        SdkLog.debug(TAG, "doWork finished.")

        return@withContext Result.success(outData)
    }


    companion object {

        private const val TAG = "SaveLocationWorker"

        const val EXTRA_LATITUDE = "latitude"
        const val EXTRA_LONGITUDE = "longitude"
        const val EXTRA_TIME = "time"
        const val EXTRA_ACCURACY = "accuracy"
        const val EXTRA_ALTITUDE = "altitude"
        const val EXTRA_SPEED = "speed"
        const val EXTRA_SOURCE = "source"

        /**
         * Keys match the EXTRA_ constants, and the parameter types match the checks in
         * getExternLocation, so a request built here passes them; source may be null.
         */
        internal fun getWorkRequest(
            latitude: Double, longitude: Double, time: Long,
            accuracy: Float, altitude: Double, speed: Float,
            source: String?,
        ): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<SaveLocationWorker>()
                .setInputData(
                    workDataOf(
                        EXTRA_LATITUDE to latitude,
                        EXTRA_LONGITUDE to longitude,
                        EXTRA_TIME to time,
                        EXTRA_ACCURACY to accuracy,
                        EXTRA_ALTITUDE to altitude,
                        EXTRA_SPEED to speed,
                        EXTRA_SOURCE to source,
                    )
                )
                .build()
        }
    }
}
