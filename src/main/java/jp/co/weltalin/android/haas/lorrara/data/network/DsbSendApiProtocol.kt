package jp.co.weltalin.android.haas.lorrara.data.network

import haas.HD
import haas.R70
import haas.RX
import haas.xc
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkingLoggingDsbData
import kotlinx.coroutines.Deferred

/**
 * Request contract for the stream endpoint; the body is sent as JSON.
 */
internal interface DsbSendApiProtocol {
    @HD("Content-Type: application/json")
    @RX("/api/v1/stream")
    fun send(@xc json: LorraraNetworkingLoggingDsbData): Deferred<R70<Map<String, Any>>>
}
