/*
 * Runs a check-in when the system starts this job service with the expected job id. onCreate
 * builds a check-in state tied to the scheduler's listener, and a use case over that state.
 * onStartJob reads the gid, floor, position, send flag and cassette type from the job extras,
 * launches the use case on an IO scope, and reports completion through jobFinished from its
 * callback. The scope shares one SupervisorJob that onStopJob and onDestroy cancel, which ends any
 * work still running.
 */
package jp.co.weltalin.android.haas.service

import android.app.job.JobParameters
import android.app.job.JobService
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.checkin.domain.CheckInUseCase
import jp.co.weltalin.android.haas.storevisit.checkin.domain.CheckInUseCaseParameter
import jp.co.weltalin.android.haas.storevisit.checkin.model.CassetteType
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.util.CheckInServiceType
import jp.co.weltalin.android.haas.util.HaasSdkCheckinState
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * チェックインを行うジョブ．
 */
internal class CheckInJobService : JobService() {
    /**
     * A SupervisorJob keeps one failed child from cancelling the others. Cancelling this job stops
     * every coroutine launched in ioScope.
     */
    private val job: CompletableJob = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    private lateinit var state: HaasSdkSvState
    private lateinit var checkInUseCase: CheckInUseCase

    override fun onCreate() {
        super.onCreate()
        // The listener is passed only if it is a HaasSdkStateListener; otherwise the state gets
        // null.
        state = HaasSdkCheckinState(
            CheckInServiceType.CheckInJobService,
            HaasJobScheduler.stateListener as? HaasSdkCheckinState.HaasSdkStateListener
        )
        checkInUseCase = CheckInUseCase(this, state)
    }

    override fun onDestroy() {
        super.onDestroy()
        SdkLog.debug(TAG, "onDestroy")
        job.cancel()
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStartJob")
        // Any other job id, missing extras or a missing gid falls through to return false, telling
        // the system that no work is still running.
        params?.takeIf {
            it.jobId == 1941690001
        }?.extras?.let { extras ->
            val gid = extras.getString(EXTRA_GID)
            // Missing floor or position extras read as 0.
            val floor = extras.getInt(EXTRA_FLOOR)
            val position = extras.getInt(EXTRA_POSITION)
            // The send flag defaults to 1, so a missing extra means sending is enabled; any other
            // stored value, such as 0, disables it.
            val sendEnabled = extras.getInt(EXTRA_SEND_ENABLED, 1) == 1
            val cassetteType = extras.getString(EXTRA_CASSETTE).toCassette()
            if (gid != null) {
                val accessToken = "accessToken"
                checkInUseCase.invoke(
                    scope = ioScope,
                    params = CheckInUseCaseParameter(
                        gid,
                        floor,
                        position,
                        accessToken,
                        sendEnabled,
                        cassetteType
                    )
                ) {
                    jobFinished(params, false)
                }
                // Returning true keeps the job alive until the use case's callback calls
                // jobFinished without asking for a reschedule.
                return true
            }
        }
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        SdkLog.debug(TAG, "onStopJob")
        job.cancel()
        // Returning false asks the system not to reschedule this stopped run.
        return false
    }

    /**
     * Only a string equal to Super's value maps to Super. Null or any other string becomes
     * Experiment.
     */
    private fun String?.toCassette(): CassetteType {
        return this.takeIf {
            it == CassetteType.Super.value
        }?.let {
            CassetteType.Super
        } ?: CassetteType.Experiment
    }

    companion object {
        private const val TAG = "CheckInJobService"

        const val EXTRA_GID = "gid"
        const val EXTRA_FLOOR = "floor"
        const val EXTRA_POSITION = "position"
        const val EXTRA_ACCESS_TOKEN = "access_token"
        const val EXTRA_SEND_ENABLED = "send_enabled"
        const val EXTRA_CASSETTE = "cassette"
    }
}
