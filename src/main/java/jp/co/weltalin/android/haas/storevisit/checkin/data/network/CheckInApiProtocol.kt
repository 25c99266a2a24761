package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import haas.eo0
import haas.i40
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Retrofit service for the check-in endpoints; every call carries the app id through the i40
 * annotation and returns a Deferred.
 */
internal interface CheckInApiProtocol {

    /**
     * Post returns the body type directly, while put and delete wrap it in Response so callers can
     * read the status code.
     */
    @POST("checkin")
    fun postAsync(
        @i40("appid") appId : String,
        @Body params : CheckInApiPostParameter) : Deferred<eo0>

    @PUT("checkin/{uuid}")
    fun putAsync(
        @Path("uuid") uuid : String,
        @i40("appid") appId : String,
        @Body params : CheckInApiPutParameter) : Deferred<Response<eo0>>

    @HTTP(method = "DELETE", path = "checkin/{uuid}", hasBody = true)
    fun deleteAsync(
        @Path("uuid") uuid : String,
        @i40("appid") appId : String,
        @Body params : CheckInApiDeleteParameter) : Deferred<Response<eo0>>
}
