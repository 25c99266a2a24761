package jp.co.weltalin.android.haas.service

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Context
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.location.domain.SendLastLocationUseCase
import jp.co.weltalin.android.haas.location.domain.SendLastLocationUseCaseParameter
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Runs the last-location send for its one scheduled job id; every other job id reaching this
 * service is cancelled with the scheduler.
 */
internal class SendLastLocationJobService : JobService() {

    /**
     * A supervisor job lets one failed coroutine leave the others running, and cancelling it stops
     * all work started from ioScope.
     */
    private val job = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)
    private lateinit var sendLastLocationUseCase: SendLastLocationUseCase
    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    private lateinit var state: HaasSdkState
    private lateinit var prefs: SdkPreferences

    override fun onCreate() {
        super.onCreate()
        SdkLog.debug(TAG, "onCreate")
        state = HaasSdkState(ServiceType.SendLastLocationJobService, HaasJobScheduler.stateListener)
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        sendLastLocationUseCase = SendLastLocationUseCase(applicationContext, state)
        prefs = SdkPreferences(applicationContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        SdkLog.debug(TAG, "onDestroy")
        job.cancel()
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStart")
        // Only the job this service is scheduled for is run; any other job id is cancelled.
        if (null != params && HaasJobScheduler.LEGACY_JOB_ID_SEND_LAST_LOCATION == params.jobId) {
            checkForceStopUseCase(
                ioScope,
                FeatureType.LAST_LOCATION
            ) { isForceStopped ->
                SdkLog.debug(TAG, "isForceStopped = $isForceStopped")
                if (!(isForceStopped)) {
                    // A missing service key is still sent, as an empty string, unlike
                    // SendLocationJobService, which drops the job.
                    val serviceKey = prefs.serviceKey ?: ""
                    sendLastLocationUseCase(ioScope, SendLastLocationUseCaseParameter(serviceKey)) {
                        // The job ends without reschedule whether the send succeeds or not; the
                        // callback is the only place the job is finished.
                        jobFinished(params, false)
                    }
                } else {
                    jobFinished(params, false)
                }
            }
        } else {
            val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            params?.let { jobScheduler.cancel(it.jobId) }
            return false
        }
        // True tells the scheduler work goes on in the background until jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStopJob")
        // Returning false asks for no retry, so a stopped run is dropped and its coroutines are
        // cancelled.
        job.cancel()
        return false
    }

    companion object {
        private const val TAG: String = "SendLastLocationJobService"
    }
}
