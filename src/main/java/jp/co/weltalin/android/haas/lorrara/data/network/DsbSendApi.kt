/*
 * Sends one logging record as a JSON POST: each call builds a fresh client for `url`, creates the
 * DsbSendApiProtocol interface on it and delegates to its send, returning a Deferred that the
 * caller awaits.
 */
package jp.co.weltalin.android.haas.lorrara.data.network

import retrofit2.Response as R70
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkingLoggingDsbData
import jp.co.weltalin.android.haas.core.util.ApiBuilder
import kotlinx.coroutines.Deferred

internal object DsbSendApi: DsbSendApiProtocol {
    /** The address (a setting; the code's address by default). */
    @JvmField
    var url = "https://dsb.yahooapis.jp/api/v1/stream"

    override fun send(json: LorraraNetworkingLoggingDsbData): Deferred<R70<Map<String, Any>>> {
        return ApiBuilder
            .build(url)
            .create(DsbSendApiProtocol::class.java)
            .send(json)
    }
}
