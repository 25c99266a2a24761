/*
 * Retrofit declaration of GET /v1/myspot, where the caller passes the full Authorization header
 * value and gets back a Deferred response.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.network

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface StoreVisitFrontProtocol {
    @GET("/v1/myspot")
    fun myspot(@Header("Authorization") accessToken: String): Deferred<Response<List<MyspotResponse>>>
}
