/*
 * Bridges periodic work to one-time chains. doWork finds the periodic work from its tags. enqueue,
 * also called by PredictEdgeUseCase, maps the work to its service type, features and target
 * workers. The kill-switch answers are computed once, in feature order, and go into the opt-in
 * worker's input with the feature values at the same positions. SET_SCHEDULE skips the opt-in
 * check and is enqueued alone. Every other work starts with CheckLocationOptInWorker and then runs
 * its targets one step after another.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.model.OnetimeWorkRequestInfo
import jp.co.weltalin.android.haas.model.PeriodicWorkRequestInfo
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The worker that WorkManager runs for a periodic work of [PeriodicWorkRequestInfo] (found by the
 * unique work name that WorkFacade puts on the request as a tag).
 *
 * It asks the remote kill switch about the work's features, then enqueues the one-time chain:
 * the location opt-in check ([CheckLocationOptInWorker], which fails and so ends the chain when
 * the user has not opted in) followed by the workers that do the job. The force-stop answers go
 * down the chain as "force_stop_results" / "feature_type", where each worker reads its own.
 */
internal class PeriodicLaunchWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // The first tag that names a periodic work is used. A request with no such tag, or a work
        // without a one-time counterpart, fails.
        val info = tags.firstNotNullOfOrNull { PeriodicWorkRequestInfo.fromUniqueWorkName(it) }
        val work = info?.onetimeWork ?: return@withContext Result.failure()
        SdkLog.debug(TAG, "doWork. ${info.uniqueWorkName}")
        // When hasN() is false nothing is enqueued and the periodic run reports failure.
        if (!hasN()) {
            return@withContext Result.failure()
        }
        enqueue(applicationContext, work, inputData)
        Result.success()
    }

    companion object {
        private const val TAG = "PeriodicLaunchWorker"
        internal const val KEY_FORCE_STOP_RESULTS = "force_stop_results"
        internal const val KEY_FEATURE_TYPE = "feature_type"

        /** Features whose force-stop flag the chain of [work] reads. */
        internal fun featuresOf(work: OnetimeWorkRequestInfo): List<FeatureType> = when (work) {
            OnetimeWorkRequestInfo.SET_SCHEDULE -> listOf(FeatureType.SCHEDULE)
            OnetimeWorkRequestInfo.SAVE_POINT, OnetimeWorkRequestInfo.SEND_POINT -> listOf(FeatureType.SV)
            OnetimeWorkRequestInfo.SAVE_HAAS_LOCATION,
            OnetimeWorkRequestInfo.SEND_HAAS_LOCATION -> listOf(FeatureType.HAAS)
            OnetimeWorkRequestInfo.SAVE_SV_LOCATION_FLP -> listOf(FeatureType.SV_LOCATION)
            OnetimeWorkRequestInfo.SAVE_SV_LOCATION_GEOFENCE -> listOf(FeatureType.SV_GEOFENCE)
            // The only work with two features; this order is the order of its flags in the
            // results.
            OnetimeWorkRequestInfo.PREDICT_EDGE -> listOf(FeatureType.SV_AREA, FeatureType.SV_POLYGON)
        }

        /**
         * Both saved-location works share one service type.
         */
        private fun serviceTypeOf(work: OnetimeWorkRequestInfo): ServiceType = when (work) {
            OnetimeWorkRequestInfo.SET_SCHEDULE -> ServiceType.SetSchedule
            OnetimeWorkRequestInfo.SAVE_POINT -> ServiceType.SavePointWorker
            OnetimeWorkRequestInfo.SEND_POINT -> ServiceType.SendPointWorker
            OnetimeWorkRequestInfo.SAVE_HAAS_LOCATION -> ServiceType.SaveHaasLocationWorker
            OnetimeWorkRequestInfo.SEND_HAAS_LOCATION -> ServiceType.SendLocationWorker
            OnetimeWorkRequestInfo.SAVE_SV_LOCATION_FLP,
            OnetimeWorkRequestInfo.SAVE_SV_LOCATION_GEOFENCE -> ServiceType.SaveSvLocationWorker
            OnetimeWorkRequestInfo.PREDICT_EDGE -> ServiceType.PredictEdgeWorker
        }

        /**
         * Checks the kill switch for the features of [work] and enqueues its chain under the
         * work's unique name. [input] is the launching request's input (the send options of
         * SEND_POINT, the location of PREDICT_EDGE).
         */
        internal suspend fun enqueue(context: Context, work: OnetimeWorkRequestInfo, input: Data) {
            val serviceType = serviceTypeOf(work)
            val features = featuresOf(work)
            val state = HaasSdkState(serviceType, HaasJobScheduler.stateListener)
            val checkForceStopUseCase = CheckForceStopUseCase(context, state)
            // execute runs once per feature, in list order, so results[i] answers features[i].
            val results = features.map { checkForceStopUseCase.execute(it) }.toBooleanArray()
            // The work is skipped only when every feature is stopped: for PREDICT_EDGE, answers of
            // [true, false] still enqueue the chain.
            if (results.all { it }) {
                SdkLog.debug(TAG, "'Force stop' flag. ${work.uniqueWorkName} skipped.")
                return
            }
            // The feature values go as an array beside the boolean array, so a worker finds its
            // flag at the index of its own feature.
            val flags = workDataOf(
                KEY_FORCE_STOP_RESULTS to results,
                KEY_FEATURE_TYPE to features.map { it.value }.toTypedArray()
            )
            val workManager = WorkManager.getInstance(context)
            val targets = targetsOf(work, input)
            if (work == OnetimeWorkRequestInfo.SET_SCHEDULE) {
                // Choosing which app collects needs no opt-in of this app's user.
                val request = OneTimeWorkRequestBuilder<SetScheduleWorker>().setInputData(flags).build()
                // KEEP leaves a pending or running SET_SCHEDULE in place and drops this request.
                workManager.enqueueUniqueWork(work.uniqueWorkName, ExistingWorkPolicy.KEEP, request)
                return
            }
            // No targets means not even the opt-in check is enqueued.
            if (targets.isEmpty()) {
                return
            }
            // The opt-in worker alone gets the flags and the service type name as its input.
            val optIn = OneTimeWorkRequestBuilder<CheckLocationOptInWorker>()
                .setInputData(
                    Data.Builder().putAll(flags).putString("service_type", serviceType.name).build()
                ).build()
            // For PREDICT_EDGE, a second location's chain is appended after the first instead of
            // being dropped; a chain that failed or was cancelled is replaced. Other works keep an
            // existing chain and drop the new one.
            val policy = if (work == OnetimeWorkRequestInfo.PREDICT_EDGE) {
                ExistingWorkPolicy.APPEND_OR_REPLACE
            } else {
                ExistingWorkPolicy.KEEP
            }
            var continuation = workManager.beginUniqueWork(work.uniqueWorkName, policy, optIn)
            // The requests of one inner list run in parallel once the previous step is done. For
            // PREDICT_EDGE, the area and polygon workers both wait for SaveLocationWorker, which
            // gets the location input directly.
            targets.forEach { step -> continuation = continuation.then(step) }
            continuation.enqueue()
        }

        /** The steps after the opt-in check; each list runs after the previous one. */
        private fun targetsOf(work: OnetimeWorkRequestInfo, input: Data): List<List<OneTimeWorkRequest>> =
            when (work) {
                // Every work except SET_SCHEDULE yields at least one step. A missing SEND_POINT
                // option becomes the empty JSON object "{}".
                OnetimeWorkRequestInfo.SAVE_POINT -> listOf(listOf(SavePointWorker.getWorkRequest()))
                // The send options that MultiAppJobFacade put on the periodic request.
                OnetimeWorkRequestInfo.SEND_POINT -> listOf(
                    listOf(SendPointWorker.getWorkRequest(input.getString(SendPointWorker.EXTRA_OPTION) ?: "{}"))
                )
                OnetimeWorkRequestInfo.SAVE_HAAS_LOCATION -> listOf(listOf(SaveHaasLocationWorker.getWorkRequest()))
                OnetimeWorkRequestInfo.SEND_HAAS_LOCATION -> listOf(listOf(SendHaasLocationWorker.getWorkRequest()))
                OnetimeWorkRequestInfo.SAVE_SV_LOCATION_FLP -> listOf(listOf(SaveSvLocationFLPWorker.getWorkRequest()))
                OnetimeWorkRequestInfo.SAVE_SV_LOCATION_GEOFENCE -> listOf(listOf(SaveSvLocationGeofenceWorker.getWorkRequest()))
                // The saved location is then judged for its area and for a store polygon.
                OnetimeWorkRequestInfo.PREDICT_EDGE -> listOf(
                    listOf(OneTimeWorkRequestBuilder<SaveLocationWorker>().setInputData(input).build()),
                    listOf(PredictAreaWorker.getWorkRequest(), PredictPolygonWorker.getWorkRequest())
                )
                // SET_SCHEDULE is enqueued by its own branch in enqueue, so it needs no steps
                // here.
                OnetimeWorkRequestInfo.SET_SCHEDULE -> emptyList()
            }
    }
}
