/*
 * Runs the scheduling work as an Android JobService. onCreate builds the shared state and both use
 * cases, and onStartJob first runs the force-stop check for FeatureType.SCHEDULE. The set-schedule
 * use case runs only when that check reports false and the job id matches. Both use cases run on
 * one IO coroutine scope backed by a SupervisorJob. Every callback path ends in jobFinished
 * without a reschedule, and the scope's job is cancelled when the system stops the job or destroys
 * the service.
 */
package jp.co.weltalin.android.haas.service

import android.app.job.JobParameters
import android.app.job.JobService
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.domain.HaasSelector
import jp.co.weltalin.android.haas.domain.SensorSelector
import jp.co.weltalin.android.haas.domain.SetScheduleUseCase
import jp.co.weltalin.android.haas.domain.SetScheduleUseCaseParameter
import jp.co.weltalin.android.haas.domain.StoreVisitSelector
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class SetScheduleJobService : JobService() {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings, while
     * cancelling it stops all work launched through ioScope.
     */
    private val job: CompletableJob = SupervisorJob()
    private val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

    private lateinit var state: HaasSdkState
    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    internal lateinit var setScheduleUseCase: SetScheduleUseCase

    override fun onCreate() {
        super.onCreate()

        // The state must exist before the force-stop check is created because that use case
        // receives it; onStartJob relies on these lateinit fields being set here.
        state = HaasSdkState(ServiceType.SetSchedule, HaasJobScheduler.stateListener)
        checkForceStopUseCase = CheckForceStopUseCase.create(applicationContext, state)
        setScheduleUseCase = SetScheduleUseCase.create(applicationContext)
    }

    override fun onDestroy() {
        super.onDestroy()

        job.cancel()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        checkForceStopUseCase.invoke(ioScope, FeatureType.SCHEDULE) { isForceStopped ->
            SdkLog.debug(TAG, "isForceStopped = $isForceStopped")
            // Only the set-schedule job id runs the scheduling use case
            if (isForceStopped || params.jobId != 1734931000) {
                // Passing false means the system does not reschedule this run.
                jobFinished(params, false)
            } else {
                setScheduleUseCase.invoke(ioScope, SetScheduleUseCaseParameter(StoreVisitSelector(), HaasSelector(), SensorSelector())) {
                    jobFinished(params, false)
                }
            }
        }
        // Returning true tells the system the work continues asynchronously, so the job stays
        // active until one of the jobFinished calls in the callbacks.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        job.cancel()
        // Returning false means the interrupted job is not rescheduled; the cancel stops any use
        // case still running on ioScope.
        return false
    }

    companion object {
        private const val TAG = "SetScheduleJobService"
    }
}
