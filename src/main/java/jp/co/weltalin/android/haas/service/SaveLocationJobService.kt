/*
 * Runs a scheduled job that checks, in order and off the main thread, whether the feature is
 * force-stopped, whether location is opted in, and then saves the location. Each use case reports
 * through a callback that either starts the next step or ends the job. All three use cases share
 * one HaasSdkState, built in onCreate, which is given the scheduler's stateListener. The use cases
 * run in ioScope, so cancelling its job in onStopJob or onDestroy cancels any step still pending.
 */
package jp.co.weltalin.android.haas.service

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Context
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.domain.CheckLocationOptInUseCase
import jp.co.weltalin.android.haas.location.domain.SaveLocationUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class SaveLocationJobService: JobService() {
    internal lateinit var saveLocationUseCase: SaveLocationUseCase
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others, and cancelling
     * it cancels every coroutine launched in ioScope.
     */
    private val job: CompletableJob = SupervisorJob()

    private lateinit var state: HaasSdkState
    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    private lateinit var checkLocationOptInUseCase: CheckLocationOptInUseCase

    val ioScope = CoroutineScope(Dispatchers.IO + job)

    override fun onCreate() {
        super.onCreate()

        state = HaasSdkState(
            service = ServiceType.SaveLocationJobService,
            listener = HaasJobScheduler.stateListener
        )
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        checkLocationOptInUseCase = CheckLocationOptInUseCase(applicationContext, state)
        saveLocationUseCase = SaveLocationUseCase(applicationContext, state)
    }

    override fun onDestroy() {
        super.onDestroy()
        SdkLog.debug(TAG, "onDestroy")
        // Stops work still running in ioScope once the service is torn down.
        job.cancel()
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStartJob")
        // Only the save-location job id is handled here; anything else is cancelled.
        if (!hasN() || params == null || params.jobId != HaasJobScheduler.LEGACY_JOB_ID_SAVE_HAAS_LOCATION) {
            (getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler)
                .cancel(params?.jobId ?: return false)
            // If params is null, the elvis on the cancel call returns false first, so cancel only
            // ever receives a real job id.
            return false
        }

        // Each step calls the next only from inside its callback, so the opt-in check and the save
        // never start for a force-stopped feature.
        checkForceStopUseCase.invoke(ioScope, FeatureType.HAAS) { isForceStopped ->
            SdkLog.debug(TAG, "isForceStopped = $isForceStopped")
            if (isForceStopped) {
                // Passing false to jobFinished tells the system not to reschedule this run.
                jobFinished(params, false)
                return@invoke
            }
            checkLocationOptInUseCase.invoke(ioScope, Unit) { isOptedIn ->
                if (!isOptedIn) {
                    jobFinished(params, false)
                    return@invoke
                }
                saveLocationUseCase.invoke(ioScope, Unit) {
                    jobFinished(params, false)
                }
            }
        }
        // Returning true keeps the job active until a callback calls jobFinished.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStopJob")
        job.cancel()
        // Returning false asks the system not to reschedule the stopped job.
        return false
    }

    companion object {
        private const val TAG = "SaveLocationJobService"
    }
}
