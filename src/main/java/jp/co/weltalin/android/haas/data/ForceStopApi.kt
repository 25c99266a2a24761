package jp.co.weltalin.android.haas.data

import retrofit2.Response
import jp.co.weltalin.android.haas.core.util.ApiBuilder
import kotlinx.coroutines.Deferred

/**
 * The base URL is joined with the relative path in the protocol annotation.
 */
internal object ForceStopApi : ForceStopApiProtocol {
    private const val URL = "https://config-storage.example/force_stop/"

    /**
     * Builds a client on every call and starts the request without waiting for it.
     */
    override fun getAsync(ifModifiedSince: String?): Deferred<Response<ForceStopApiResponse>> {
        return ApiBuilder.build(URL).create(ForceStopApiProtocol::class.java).getAsync(ifModifiedSince)
    }
}
