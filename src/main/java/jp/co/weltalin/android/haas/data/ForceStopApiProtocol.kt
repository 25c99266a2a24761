package jp.co.weltalin.android.haas.data

import haas.GET
import haas.Header
import haas.Response
import kotlinx.coroutines.Deferred

internal interface ForceStopApiProtocol {
    /**
     * The header lets the server reply that nothing has changed since the given time.
     */
    @GET("v1/force_stop_android.json")
    fun getAsync(@Header("If-Modified-Since") ifModifiedSince: String): Deferred<Response<ForceStopApiResponse>>
}
