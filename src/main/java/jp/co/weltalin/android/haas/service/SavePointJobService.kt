/*
 * Runs the scheduled job that records a point: given the expected job ID, it checks whether the
 * feature is force-stopped, then whether location use is allowed, and then saves the point. Each
 * step starts from the previous step's callback on a shared IO coroutine scope. Every branch of
 * that chain ends with jobFinished and no reschedule. Any other job ID, or a start where hasN() is
 * false, cancels that job in JobScheduler instead. One SupervisorJob backs the scope and is
 * cancelled when the system stops the job or destroys the service.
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
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.logging.domain.SavePointUseCase
import jp.co.weltalin.android.haas.storevisit.logging.domain.SavePointUseCaseParameter
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.getAccessToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 位置情報の利用許可を確認し、滞在地点を保存する JobService
 */
class SavePointJobService : JobService() {
    /**
     * Parent of every coroutine started through ioScope, so cancelling it in onStopJob or
     * onDestroy stops any step still running; as a SupervisorJob, one failing child does not
     * cancel its siblings.
     */
    private val job = SupervisorJob()
    internal val ioScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Set in onCreate and passed to all three use cases, so they share one state object tagged
     * with this service's type.
     */
    private lateinit var state: HaasSdkState
    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    private lateinit var checkLocationOptInUseCase: CheckLocationOptInUseCase
    internal lateinit var savePointUseCase: SavePointUseCase

    override fun onCreate() {
        super.onCreate()
        state = HaasSdkState(ServiceType.SavePointJobService, HaasJobScheduler.stateListener)
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        checkLocationOptInUseCase = CheckLocationOptInUseCase(applicationContext, state)
        savePointUseCase = SavePointUseCase(applicationContext, state)
    }

    override fun onDestroy() {
        super.onDestroy()
        SdkLog.debug(TAG, "onDestroy")
        job.cancel()
    }

    /**
     * Returning true tells the system the work goes on in the background and the job stays held
     * until jobFinished is called; returning false releases it at once.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStartJob")
        // SavePointJobService 用のジョブ ID
        if (hasN() && params?.jobId == HaasJobScheduler.LEGACY_JOB_ID_SAVE_POINT) {
            checkForceStopUseCase.invoke(ioScope, FeatureType.SV) { isForceStopped ->
                SdkLog.debug(TAG, "isForceStopped = $isForceStopped")

                if (!isForceStopped) {
                    checkLocationOptInUseCase.invoke(ioScope, Unit) { isGranted ->
                        SdkLog.debug(TAG, "isGranted = $isGranted")
                        if (isGranted) {
                            // The access token is read from this service only after both checks
                            // pass, at the moment the save starts.
                            savePointUseCase.invoke(
                                ioScope,
                                SavePointUseCaseParameter(getAccessToken(this))
                            ) {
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
            return true
        } else {
            // Cancels the scheduled job with the received ID so it is not run again; nothing is
            // cancelled when params is null.
            val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            params?.jobId?.let {
                jobScheduler.cancel(it)
            }
            return false
        }
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStopJob")
        // After this cancel, the scope no longer runs pending steps, so jobFinished may never be
        // called; returning false tells the system not to reschedule.
        job.cancel()
        return false
    }

    companion object {
        internal const val TAG = "SavePointJobService"

        const val EXTRA_OPTION = "option"
    }
}
