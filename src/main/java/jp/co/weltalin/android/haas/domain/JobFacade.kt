/*
 * Wraps the system JobScheduler for subclasses that schedule periodic job services. scheduleJob
 * first asks isJobRunning whether a job with the same id is already pending and returns early if
 * so. Otherwise it builds a persisted periodic JobInfo with loose constraints, lets the caller's
 * option block adjust the builder, and schedules it. Each call fetches the scheduler again from
 * the context.
 */
package jp.co.weltalin.android.haas.domain

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasO

/**
 * JobScheduler のラッパークラス．
 */
internal abstract class JobFacade(
    val context: Context
) {
    /**
     * Uses the runtime subclass name, so logs name the concrete facade.
     */
    val TAG: String = javaClass.simpleName

    fun cancelJob(id: Int) {
        SdkLog.debug(TAG, "cancel Job. ($id)")
        getJobScheduler().cancel(id)
    }

    fun isJobRunning(id: Int): Boolean {
        // A NullPointerException from the pending-jobs query is treated as no jobs pending, so
        // scheduling then goes ahead.
        val allPendingJobs = try {
            getJobScheduler().allPendingJobs
        } catch (e: NullPointerException) {
            emptyList()
        }

        return if (allPendingJobs.isEmpty()) {
            false
        } else {
            allPendingJobs.any { it.id == id }
        }
    }

    fun <T> scheduleJob(
        id: Int,
        clazz: Class<T>,
        periodMillis: Long,
        option: JobInfo.Builder.() -> Unit = {}
    ) {
        SdkLog.debug(TAG, "schedule Job. ${clazz.simpleName}($id)")

        // すでにジョブが登録済みならリスケジュールしない
        if (isJobRunning(id)) {
            return
        }

        val jobScheduler = getJobScheduler()
        val builder = JobInfo.Builder(id, ComponentName(context, clazz))
            .setPeriodic(periodMillis)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setPersisted(true)
            .setRequiresCharging(false)
            .setRequiresDeviceIdle(false)
            .apply {
                // These two constraints exist only from Android O onward, so they are set only
                // there.
                if (hasO()) {
                    setRequiresBatteryNotLow(false)
                    setRequiresStorageNotLow(false)
                }
            }
        // Runs after the defaults, so the option block can override any of them.
        builder.option()
        jobScheduler.schedule(builder.build())
    }

    fun getJobScheduler(): JobScheduler {
        return context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    }
}
