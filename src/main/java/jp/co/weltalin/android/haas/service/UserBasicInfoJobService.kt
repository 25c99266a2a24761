/*
 * Sends user basic info as an Android JobService, acting only on the job id
 * HaasJobScheduler.LEGACY_JOB_ID_USER_BASIC_INFO. onCreate builds one HaasSdkState and hands it to
 * both the force-stop check and the send use case. onStartJob runs the check for
 * FeatureType.USER_BASIC_INFO and, if it reports no force stop, runs the send use case. Both run
 * on one IO coroutine scope, and each path ends with jobFinished without a reschedule. Stopping or
 * destroying the service cancels the scope's SupervisorJob.
 */
package jp.co.weltalin.android.haas.service

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.location.domain.SendUserBasicInfoUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class UserBasicInfoJobService : JobService() {
    private val job: CompletableJob = SupervisorJob()
    /**
     * Every coroutine of both use cases runs under job, so a single cancel stops all of them.
     */
    private val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

    private lateinit var state: HaasSdkState
    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    private lateinit var sendUserBasicInfoUseCase: SendUserBasicInfoUseCase

    override fun onCreate() {
        super.onCreate()
        SdkLog.debug(TAG, "onCreate")
        state = HaasSdkState(ServiceType.UserBasicInfoJobService, HaasJobScheduler.stateListener)
        checkForceStopUseCase = CheckForceStopUseCase.create(applicationContext, state)
        sendUserBasicInfoUseCase = SendUserBasicInfoUseCase(applicationContext, state)
    }

    override fun onDestroy() {
        super.onDestroy()
        SdkLog.debug(TAG, "onDestroy")
        job.cancel()
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStart")
        // Only the user-basic-info job id is handled; any other job is cancelled
        return if (params != null && params.jobId == HaasJobScheduler.LEGACY_JOB_ID_USER_BASIC_INFO) {
            checkForceStopUseCase.invoke(ioScope, FeatureType.USER_BASIC_INFO) { isForceStopped ->
                SdkLog.debug(TAG, "isForceStopped = $isForceStopped")
                if (!isForceStopped) {
                    // Unit is passed because the send takes no input; jobFinished is called only
                    // from its completion callback, so the job stays active while sending.
                    sendUserBasicInfoUseCase.invoke(ioScope, Unit) {
                        jobFinished(params, false)
                    }
                } else {
                    jobFinished(params, false)
                }
            }
            // True keeps the job active until a jobFinished call in the callbacks above.
            true
        } else {
            // A null params or a different job id reaches this branch; with null params there is
            // no id, so nothing is cancelled.
            val localJobScheduler =
                getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
            params?.let { localJobScheduler.cancel(it.jobId) }
            // Returning false tells the system no work is pending for this start.
            false
        }
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStopJob")
        job.cancel()
        // Returning false means the stopped job is not rescheduled; the cancel ends any check or
        // send still running.
        return false
    }

    companion object {
        private const val TAG = "UserBasicInfoJobService"
    }
}
