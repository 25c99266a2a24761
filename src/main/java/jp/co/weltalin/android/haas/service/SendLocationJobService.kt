package jp.co.weltalin.android.haas.service

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Context
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.domain.CheckLocationOptInUseCase
import jp.co.weltalin.android.haas.location.domain.SendLocationUseCase
import jp.co.weltalin.android.haas.location.domain.SendLocationUseCaseParameter
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.getAccessToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Runs the location send for its one scheduled job id, but only on API levels where hasN holds;
 * otherwise the job is cancelled.
 */
internal class SendLocationJobService : JobService() {

    private val job = SupervisorJob()
    /**
     * Internal so the scope and use case can be reached from outside the class, within the module.
     */
    internal val ioScope = CoroutineScope(Dispatchers.IO + job)
    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    private lateinit var checkLocationOptInUseCase: CheckLocationOptInUseCase
    internal lateinit var sendLocationUseCase: SendLocationUseCase
    private lateinit var state: HaasSdkState
    private lateinit var prefs: SdkPreferences

    override fun onCreate() {
        super.onCreate()
        prefs = SdkPreferences(applicationContext)
        state = HaasSdkState(ServiceType.SendLocationJobService, HaasJobScheduler.stateListener)
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        checkLocationOptInUseCase = CheckLocationOptInUseCase(applicationContext, state)
        sendLocationUseCase = SendLocationUseCase(applicationContext, state)
    }

    override fun onDestroy() {
        super.onDestroy()
        SdkLog.debug(TAG, "onDestroy")
        job.cancel()
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStartJob")
        // Only the job this service is scheduled for is run; anything else is cancelled.
        if (hasN() && null != params && HaasJobScheduler.LEGACY_JOB_ID_SEND_LOCATION == params.jobId) {
            // With no service key the job ends at once with false, so no coroutine is started and
            // jobFinished is never needed.
            val serviceKey = prefs.serviceKey ?: return false

            checkForceStopUseCase(
                ioScope,
                FeatureType.HAAS
            ) { isForceStopped ->
                SdkLog.debug(TAG, "isForceStopped = $isForceStopped")
                if (!(isForceStopped)) {
                    // The opt-in check runs only after the force-stop check passes, so a
                    // force-stopped feature never reads the opt-in state.
                    checkLocationOptInUseCase(ioScope, Unit) { isGranted ->
                        SdkLog.debug(TAG, "isGranted = $isGranted")
                        if (isGranted) {
                            sendLocationUseCase(
                                ioScope,
                                SendLocationUseCaseParameter(serviceKey, getAccessToken(this))
                            ) {
                                // Every branch below ends in jobFinished with no reschedule, so
                                // each run ends once its checks or send complete.
                                jobFinished(params, false)
                            }
                        } else {
                            jobFinished(params, false)
                        }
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
        // True keeps the job open until one of the jobFinished calls above runs.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStopJob")
        // Returning false means a stopped run is not retried; the next run comes from the
        // schedule.
        job.cancel()
        return false
    }

    internal companion object {
        internal const val TAG: String = "SendLocationJobService"
    }
}
