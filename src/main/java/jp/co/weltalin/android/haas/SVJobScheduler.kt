/*
 * Enqueues and cancels a single named one-time check-in job with WorkManager, passing the check-in
 * parameters to CheckInWorker as input data. Both operations use WORK_NAME_CHECK_IN, so cancel()
 * removes whatever checkIn() last enqueued. The scheduler is a lazily created singleton holding
 * the application context.
 */
package jp.co.weltalin.android.haas

import android.annotation.SuppressLint
import android.content.Context

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.checkin.model.CassetteType
import jp.co.weltalin.android.haas.worker.CheckInWorker

/**
 * チェックインに関わるジョブスケジュールを管理する
 */

internal class SVJobScheduler private constructor(private val context: Context) {

    fun cancel() {
        SdkLog.debug(TAG, "cancel")
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME_CHECK_IN)
    }

    fun checkIn(
        gid: String,
        floor: Int,
        position: Int,
        accessToken: String,
        cassette: CassetteType,
        sendToServer: Boolean = true
    ) {
        // REPLACE cancels any pending or running work under the same name before enqueuing, so
        // calling checkIn for gid A and then gid B leaves only B's work. The sendToServer flag is
        // stored as an integer under send_enabled, 1 for true and 0 for false.
        WorkManager.getInstance(context)
            .beginUniqueWork(
                WORK_NAME_CHECK_IN,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(CheckInWorker::class.java).setInputData(
                    workDataOf(
                        "gid" to gid,
                        "floor" to floor,
                        "position" to position,
                        "access_token" to accessToken,
                        "send_enabled" to if (sendToServer) 1 else 0,
                        "cassette" to cassette.value
                    )
                ).build()
            ).enqueue()
    }

    companion object {
        private const val TAG = "SVJobScheduler"
        /**
         * Shared by checkIn and cancel; giving them different names would leave cancel unable to
         * reach the enqueued work.
         */
        const val WORK_NAME_CHECK_IN = "sv-onetime-work-check-in"

        @SuppressLint("StaticFieldLeak")
        private var instance: SVJobScheduler? = null

        /**
         * Double-checked creation keeps one instance across threads and stores only the
         * application context.
         */
        fun getInstance(context: Context): SVJobScheduler =
            instance ?: synchronized(this) {
                instance ?: SVJobScheduler(context.applicationContext).also { instance = it }
            }
    }
}
