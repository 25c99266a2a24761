/*
 * Declares the Retrofit call that POSTs a SecureSendData body as JSON to the stream endpoint. The
 * access token and two cookie values go in as request headers.
 */
package jp.co.weltalin.android.haas.location.data.network

import jp.co.weltalin.android.haas.location.model.SecureSendData
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface SecureSendApiProtocol {
    /**
     * Awaiting the Deferred gives the whole Response, so callers must check the status and body
     * themselves.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/stream")
    fun send(
        @Body json: SecureSendData,
        @Header("Authorization") accessToken: String,
        @Header("x-z-equipmentid") eicookie: String,
        @Header("x-z-yahooj-a-cookie") acookie: String
    ): Deferred<Response<Map<String, String>>>
}
