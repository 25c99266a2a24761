package jp.co.weltalin.android.haas.domain

import android.content.Context
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.model.PeriodicWorkRequestInfo

/**
 * Schedules the periodic send of the last known location: only for a logged-in user whose launch
 * options enable it (lastLocationSendEnabled == ENABLED) on Android 7.0 or later; otherwise the
 * work is cancelled.
 */
internal class LastLocationJobFacade(context: Context) : WorkFacade(context) {

    internal fun schedule(isLoggedIn: Boolean, params: HaasJobScheduler.LaunchOptions) {
        if (!hasN() || !isLoggedIn ||
            params.lastLocationSendEnabled != HaasJobScheduler.LaunchOptions.ENABLED
        ) {
            SdkLog.debug(TAG, "cancel")
            cancelJob(PeriodicWorkRequestInfo.SEND_LAST_LOCATION)
            return
        }
        SdkLog.debug(TAG, "schedule")
        schedulePeriodicWork(PeriodicWorkRequestInfo.SEND_LAST_LOCATION)
    }

    companion object {
        private const val TAG = "LastLocationJobFacade"
    }
}
