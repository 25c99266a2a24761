/*
 * Wraps WorkManager to start, stop and query periodic background jobs, each known by the unique
 * work name carried in a PeriodicWorkRequestInfo. schedulePeriodicWork builds a constrained
 * request, tags it with that name and enqueues it under the same name. cancelJob and
 * isWorkEnqueued later look the work up by that name.
 */
package jp.co.weltalin.android.haas.domain

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.model.PeriodicWorkRequestInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

@Suppress("TooManyFunctions")
internal abstract class WorkFacade(
    @SuppressLint("StaticFieldLeak") private val context: Context,
    private val workManager: WorkManager = WorkManager.getInstance(context)
) {
    companion object {
        private val TAG = WorkFacade::class.java.simpleName
    }

    fun cancelJob(info: PeriodicWorkRequestInfo) {
        SdkLog.debug(TAG, "cancel Job. ${info.workerClass.simpleName}")
        // Cancels by unique name, so it stops whatever schedulePeriodicWork enqueued for this
        // info.
        workManager.cancelUniqueWork(info.uniqueWorkName)
    }

    // Any failure while querying WorkManager is treated as "not enqueued"
    suspend fun isWorkEnqueued(info: PeriodicWorkRequestInfo): Boolean = withContext(Dispatchers.IO) {
        try {
            // get() blocks, hence the IO dispatcher; an unknown name yields an empty list and
            // false, while one ENQUEUED entry yields true.
            workManager.getWorkInfosForUniqueWork(info.uniqueWorkName).get().any { it.state != WorkInfo.State.CANCELLED }
        } catch (e: Exception) {
            false
        }
    }

    fun schedulePeriodicWork(
        info: PeriodicWorkRequestInfo,
        option: (PeriodicWorkRequest.Builder) -> Unit = {}
    ) {
        SdkLog.debug(TAG, "schedule PeriodicWork. ${info.workerClass.simpleName}")

        // WorkManager raises intervals below its 15-minute minimum up to that minimum.
        val builder = PeriodicWorkRequest.Builder(
            info.workerClass,
            info.intervalMillis,
            TimeUnit.MILLISECONDS
        ).apply {
            val constraint = Constraints.Builder()
                .setRequiredNetworkType(info.networkType)
                .setRequiresBatteryNotLow(true)
                .build()

            setConstraints(constraint)
            // The unique name as a tag tells PeriodicLaunchWorker (and the debug screen) which
            // work this request is.
            addTag(info.uniqueWorkName)
            // Runs last, so a caller's option can replace the constraints or add tags.
            option(this)
        }.build()

        // With KEEP, an existing live work of this name stays and the new interval or constraints
        // are ignored until it is cancelled.
        workManager.enqueueUniquePeriodicWork(
            info.uniqueWorkName,
            ExistingPeriodicWorkPolicy.KEEP,
            builder
        )
    }
}
