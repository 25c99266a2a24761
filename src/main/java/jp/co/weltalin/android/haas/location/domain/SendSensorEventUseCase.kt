/*
 * Posts stored sensor events at most once per 12-hour window, gated by a timestamp kept in
 * SdkPreferences. execute checks the saved time first. After more than 12 hours it purges old
 * data, posts the rest in batches, and then saves the current time.
 */
package jp.co.weltalin.android.haas.location.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.location.data.SdkPreferences
import jp.co.weltalin.android.haas.location.data.repository.SensorEventRepository
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState
import java.util.concurrent.TimeUnit

class SendSensorEventUseCase(
    context: Context,
    state: HaasSdkHaasState,
) : UseCase<Unit, Unit>() {
    private val repository = SensorEventRepository(context, state)
    private val preference = SdkPreferences(context)

    companion object {
        private const val TAG = "SendSensorEventUseCase"

        private const val MESSAGE_SIZE = 50
        private val EXPIRED_TIME = TimeUnit.HOURS.toMillis(12)
    }

    override suspend fun execute(parameter: Unit) {
        SdkLog.debug(TAG, "execute")

        val now = System.currentTimeMillis()
        if (expiredCheck(now)) {
            send()
            // The time is saved once send returns, even if some batches failed, so those rows wait
            // for the next window.
            setExpiredTime(now)
        }
    }

    private suspend fun send() {
        repository.cleanOldData()

        val data = repository.getAllData()

        // For example, 120 events go out as batches of 50, 50 and 20.
        for (chunkData in data.chunked(MESSAGE_SIZE)) {
            SdkLog.debug(TAG, "post sensor event ")
            val result = repository.postData(chunkData)
            // Only a successful batch is marked completed by its ids; a failed batch stays stored.
            if (result) {
                SdkLog.debug(TAG, "request done ")
                repository.completed(chunkData.map { it.id }.toList())
            }
        }
    }

    private fun expiredCheck(current: Long): Boolean {
        val lastExpired = preference.lastCheckSensorEvent
        val diff = current - lastExpired
        SdkLog.debug(TAG, "check last expired time difference : ${format(diff)}")
        // The comparison is strict, so exactly 12 hours elapsed does not yet send.
        return diff > EXPIRED_TIME
    }

    private fun format(time: Long) = time.toString()

    private fun setExpiredTime(current: Long) {
        SdkLog.debug(TAG, "update last expired time : ${format(current)}")
        preference.lastCheckSensorEvent = current
    }
}
