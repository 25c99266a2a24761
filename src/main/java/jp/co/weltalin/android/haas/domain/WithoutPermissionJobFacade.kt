/*
 * Schedules or cancels the USER_BASIC_INFO periodic work, depending on needSchedule.
 */
package jp.co.weltalin.android.haas.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.model.PeriodicWorkRequestInfo

internal class WithoutPermissionJobFacade(context: Context) : WorkFacade(context) {

    internal fun schedule() {
        // When scheduling isn't needed, any existing work under the same key is cancelled, so an
        // earlier schedule doesn't keep running.
        if (!needSchedule()) {
            SdkLog.debug(TAG, "cancel")
            cancelJob(PeriodicWorkRequestInfo.USER_BASIC_INFO)
            return
        }
        SdkLog.debug(TAG, "schedule")
        schedulePeriodicWork(PeriodicWorkRequestInfo.USER_BASIC_INFO)
    }

    private fun needSchedule(): Boolean = hasN()

    companion object {
        private const val TAG = "WithoutPermissionJobFacade"
    }
}
