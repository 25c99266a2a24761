/*
 * Retrofit API: GET /v1/myspot sends the caller's Authorization header and returns a Deferred
 * Response wrapping a MyspotResponse list.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.network

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

internal interface StoreVisitFrontProtocol {
    @GET("/v1/myspot")
    fun myspot(
        @Header("Authorization") accessToken: String
    ): Deferred<Response<List<MyspotResponse>>>
}
