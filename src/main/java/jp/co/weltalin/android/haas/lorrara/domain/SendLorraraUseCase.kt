package jp.co.weltalin.android.haas.lorrara.domain

import android.content.Context
import jp.co.lorrara.networkreachability.NetworkConnectivity
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.BuildConfigWrapper
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.lorrara.data.database.LorraraDsbTable
import jp.co.weltalin.android.haas.lorrara.data.repository.LorraraDsbRepository
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkLoggingData
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkingLoggingDsbData
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkingLoggingDsbSendData
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.getAccessToken
import org.json.JSONObject

/**
 * Sends one network-logging record that the measurement SDK broadcast to LorraraReceiver (its
 * JSON in the intent) to the data stream with the user's access token. Records kept after an
 * earlier failed send go first; a record that cannot be sent is kept for the next time. Returns
 * whether this record was sent.
 */
internal class SendLorraraUseCase(
    private val context: Context,
    private val state: HaasSdkState
) : UseCase<SendLorraraUseCaseParameter, Boolean>() {

    private val repository = LorraraDsbRepository(context)

    override suspend fun execute(parameter: SendLorraraUseCaseParameter): Boolean {
        val json = parameter.intent.getStringExtra(
            NetworkConnectivity.KEY_ON_NETWORK_CONNECTIVITY_LISTENER_JSON_STRING
        ) ?: return false
        val plain = runCatching { JSONObject(json) }.getOrNull() ?: return false
        val token = getAccessToken(context).orEmpty()

        repository.getData(RESEND_LIMIT).forEach { stored ->
            if (repository.sendData(LorraraNetworkingLoggingDsbData(token, listOf(stored.toSendData())))) {
                repository.deleteData(stored)
            }
        }

        val record = LorraraNetworkingLoggingDsbData(
            token,
            listOf(
                LorraraNetworkingLoggingDsbSendData(
                    p = parameter.serviceKey,
                    d = DATASET,
                    data = LorraraNetworkLoggingData(
                        agp_enc = "",
                        agp_data = plain,
                        service = parameter.serviceKey,
                        aid = "",
                        __lsdkv = BuildConfigWrapper.sdkVersion,
                        __lkeyv = ""
                    )
                )
            )
        )
        val sent = repository.sendData(record)
        if (!sent) {
            SdkLog.debug(TAG, "send failed; kept for the next send.")
            repository.saveData(record)
        }
        return sent
    }

    private fun LorraraDsbTable.toSendData() = LorraraNetworkingLoggingDsbSendData(
        p = serviceKey,
        d = dataset,
        data = LorraraNetworkLoggingData(
            agp_enc = encoded,
            agp_data = runCatching { JSONObject(data) }.getOrDefault(JSONObject()),
            service = serviceKey,
            aid = "",
            __lsdkv = sdkVersion,
            __lkeyv = keyVersion
        )
    )

    companion object {
        private const val TAG = "SendLorraraUseCase"
        private const val DATASET = "lorrara"
        private const val RESEND_LIMIT = 10L
    }
}
