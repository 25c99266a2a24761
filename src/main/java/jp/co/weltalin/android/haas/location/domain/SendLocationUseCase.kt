package jp.co.weltalin.android.haas.location.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.location.data.repository.LocalSecureSendDataSource
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState
import jp.co.weltalin.android.haas.location.util.HaasSecureSendStatusType
import java.util.Date
import xe.HSmartSensor

/**
 * Sends the stored (encrypted) locations in chunks through the sensor-data SDK and deletes each
 * chunk once it was accepted; stored locations older than a day are dropped.
 */
internal class SendLocationUseCase(
    private val context: Context,
    private val state: HaasSdkHaasState
) : UseCase<SendLocationUseCaseParameter, Unit>() {

    private val localDataSource = LocalSecureSendDataSource(context)

    override suspend fun execute(parameter: SendLocationUseCaseParameter) {
        state.changeStatus(HaasSecureSendStatusType.EventStarted)
        localDataSource.deleteExpiredCache(EXPIRE_SECONDS)
        val rows = localDataSource.getData(LIMIT)
        if (rows.isEmpty()) {
            state.changeStatus(HaasSecureSendStatusType.DataEmpty)
        }
        rows.groupBy { it.keyVersion }.values.forEach { group ->
            group.chunked(CHUNK).forEach { chunk ->
                val args = hashMapOf<String, Any>()
                chunk.forEachIndexed { index, row -> args["__all${index + 1}"] = "${row.g},acc=${row.acc},ts=${row.ts}" }
                args["service"] = parameter.serviceKey
                args["__lkeyv"] = chunk.first().keyVersion
                if (HSmartSensor.sendData(args)) {
                    localDataSource.deleteBySent(chunk.map { it.id })
                    chunk.forEach { state.sendLocation(Date(it.time)) }
                    state.changeStatus(HaasSecureSendStatusType.EventSent)
                } else {
                    SdkLog.debug(TAG, "send refused; kept for the next run.")
                }
            }
        }
        state.changeStatus(HaasSecureSendStatusType.EventFinished)
    }

    companion object {
        private const val TAG = "SendLocationUseCase"
        private const val LIMIT = 60
        private const val CHUNK = 15
        private const val EXPIRE_SECONDS = 24 * 60 * 60
    }
}
