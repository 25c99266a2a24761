/*
 * Runs a scheduled background job that, when hasN() is true and the job id matches, checks the
 * force-stop flag and location opt-in on IO coroutines, then runs polygon prediction with the
 * stored access token. onCreate builds all use cases around one shared HaasSdkState, so it must
 * run before onStartJob. Every branch of the callback chain ends in jobFinished without
 * rescheduling, and cancelling the SupervisorJob stops any pending step.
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
import jp.co.weltalin.android.haas.storevisit.predict.polygon.domain.PredictPolygonUseCase
import jp.co.weltalin.android.haas.storevisit.predict.polygon.domain.PredictPolygonUseCaseParameter
import jp.co.weltalin.android.haas.storevisit.predict.polygon.util.HaasSdkSvPolygonState
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.getAccessToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class PredictPolygonJobService : JobService() {
    companion object {
        private const val TAG = "PredictPolygonJobService"
    }

    /**
     * Parent of every coroutine launched in ioScope; as a SupervisorJob, one failing child does
     * not cancel its siblings, while cancelling it stops them all.
     */
    private val job = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    private lateinit var state: HaasSdkState
    private lateinit var polygonState: HaasSdkSvPolygonState
    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    private lateinit var checkLocationOptInUseCase: CheckLocationOptInUseCase
    private lateinit var predictPolygonUseCase: PredictPolygonUseCase

    override fun onCreate() {
        super.onCreate()

        // The same state instance goes to all three use cases, so their reports share one listener
        // tagged with this service type.
        state = HaasSdkState(ServiceType.PredictPolygonJobService, HaasJobScheduler.stateListener)
        polygonState = HaasSdkSvPolygonState(HaasJobScheduler.polygonLogListener)
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        checkLocationOptInUseCase = CheckLocationOptInUseCase(applicationContext, state)
        predictPolygonUseCase = PredictPolygonUseCase.create(applicationContext, state, polygonState)
    }

    override fun onDestroy() {
        super.onDestroy()
        SdkLog.debug(TAG, "onDestroy")

        // Cancels coroutines still running in ioScope so no check or prediction keeps working
        // after the service is gone.
        job.cancel()
    }

    /**
     * Returning true tells the system work continues asynchronously until jobFinished is called;
     * returning false means the job is already done.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        // Only the polygon prediction job id is handled; anything else is cancelled
        if (hasN() && params?.jobId == HaasJobScheduler.LEGACY_JOB_ID_SAVE_SV_LOCATION) {
            // Each step starts only from the previous step's callback: force-stop check, then
            // opt-in check, then prediction.
            checkForceStopUseCase(ioScope, FeatureType.SV_POLYGON) { isForceStopped ->
                SdkLog.debug(TAG, "isForceStopped = $isForceStopped")
                if (!isForceStopped) {
                    checkLocationOptInUseCase(ioScope, Unit) { isGranted ->
                        SdkLog.debug(TAG, "isGranted = $isGranted")
                        if (isGranted) {
                            val accessToken = getAccessToken(applicationContext)
                            val parameters = PredictPolygonUseCaseParameter(accessToken = accessToken)
                            predictPolygonUseCase(ioScope, parameters) { jobFinished(params, false) }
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
            (getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).also { scheduler -> params?.let { params -> scheduler.cancel(params.jobId) } }
            return false
        }
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStopJob")

        job.cancel()
        // False asks the system not to reschedule the job after stopping it.
        return false
    }
}
