/*
 * Turns the current-location background refresh on or off through WorkManager, using one unique
 * work name for both.
 */
package haas

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import jp.co.weltalin.android.emg.data.repository.worker.CurrentLocationWorker
import java.util.concurrent.TimeUnit

/**
 * Keeps the current-location area up to date in the background: with the option on, the periodic
 * CurrentLocationWorker is scheduled (kept when already scheduled); off, it is cancelled.
 */
object BackgroundWorkManager {
    const val WORK_NAME = "CurrentLocationWorker"

    @JvmStatic
    fun setupBackgroundWorker(context: Context, useOption: Boolean) {
        val workManager = WorkManager.getInstance(context)
        // Turning the option off cancels by WORK_NAME, which works whether or not the work was
        // ever scheduled.
        if (!useOption) {
            workManager.cancelUniqueWork(WORK_NAME)
            return
        }
        // The period is WorkManager's minimum periodic interval, fifteen minutes.
        val request = PeriodicWorkRequest.Builder(
            CurrentLocationWorker::class.java,
            PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS,
            TimeUnit.MILLISECONDS
        ).build()
        // KEEP leaves already scheduled work untouched, so calling this again with the option on
        // does not restart its period.
        workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
