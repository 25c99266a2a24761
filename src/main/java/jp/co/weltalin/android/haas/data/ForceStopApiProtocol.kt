/*
 * Retrofit declaration of a GET for the force-stop JSON file relative to the base url; a null
 * ifModifiedSince leaves the header out.
 */
package jp.co.weltalin.android.haas.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import kotlinx.coroutines.Deferred

internal interface ForceStopApiProtocol {
    @GET("v1/force_stop_android.json")
    fun getAsync(@Header("If-Modified-Since") ifModifiedSince: String?): Deferred<Response<ForceStopApiResponse>>
}
