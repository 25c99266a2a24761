/*
 * Declares the single JSON POST endpoint that DsbSendApi builds into a client on each send.
 */
package jp.co.weltalin.android.haas.lorrara.data.network

import retrofit2.Response as R70
import retrofit2.http.Body as xc
import retrofit2.http.Headers as HD
import retrofit2.http.POST as RX
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkingLoggingDsbData
import kotlinx.coroutines.Deferred

internal interface DsbSendApiProtocol {
    /**
     * The leading slash makes the path resolve from the host root, so any path part of
     * DsbSendApi's url is replaced.
     */
    @HD("Content-Type: application/json")
    @RX("/api/v1/stream")
    fun send(@xc json: LorraraNetworkingLoggingDsbData): Deferred<R70<Map<String, Any>>>
}
