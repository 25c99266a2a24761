/*
 * Runs polygon-based store-visit prediction as a one-time WorkManager job on the IO dispatcher.
 * doWork first applies the hasN OS check and the SV_POLYGON force-stop flag. It then reads an
 * access token and passes it to PredictPolygonUseCase inside a PredictPolygonUseCaseParameter. The
 * create factory builds the use case from this worker's HaasSdkState and a polygon state tied to
 * the scheduler's polygon log listener.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import androidx.work.OneTimeWorkRequest as kX

import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.polygon.domain.PredictPolygonUseCase
import jp.co.weltalin.android.haas.storevisit.predict.polygon.domain.PredictPolygonUseCaseParameter
import jp.co.weltalin.android.haas.storevisit.predict.polygon.util.HaasSdkSvPolygonState
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.getAccessToken
import jp.co.weltalin.android.haas.util.isStopped

import kotlinx.coroutines.withContext

internal class PredictPolygonWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "PredictPolygonWorker"

        internal fun getWorkRequest(): kX = kX.Builder(PredictPolygonWorker::class.java).build()
    }

    /**
     * Reports under ServiceType.PredictEdgeWorker, the same type the area worker uses, to the
     * scheduler's shared state listener.
     */
    private val state: HaasSdkState =
        HaasSdkState(ServiceType.PredictEdgeWorker, HaasJobScheduler.stateListener)

    /**
     * A getter, so a new polygon state is made on each read, which here happens once for each use
     * case built.
     */
    private val polygonState: HaasSdkSvPolygonState
        get() = HaasSdkSvPolygonState(HaasJobScheduler.polygonLogListener)

    private val predictPolygonUseCase: PredictPolygonUseCase
        get() = PredictPolygonUseCase.create(applicationContext, state, polygonState)

    override suspend fun doWork(): ListenableWorker.Result {
        return withContext(kotlinx.coroutines.Dispatchers.IO) {
            SdkLog.debug(TAG, "doWork.")

            // Failure is returned on this path, unlike the force-stop path below, which ends in
            // success.
            if (!hasN()) {
                SdkLog.debug(TAG, "os version <= 6")
                return@withContext ListenableWorker.Result.failure()
            }

            if (inputData.isStopped(FeatureType.SV_POLYGON)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                return@withContext ListenableWorker.Result.success()
            }

            // The token is fetched again on every run rather than kept in the worker, and whatever
            // getAccessToken returns is passed on unchanged.
            val auth = getAccessToken(applicationContext)
            val parameter = PredictPolygonUseCaseParameter(auth)
            predictPolygonUseCase.execute(parameter)

            SdkLog.debug(TAG, "doWork finished.")
            return@withContext ListenableWorker.Result.success()
        }
    }
}
