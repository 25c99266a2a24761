package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Retrofit service for the check-in endpoints; every call carries the app id through the appid
 * header and returns a Deferred.
 */
internal interface CheckInApiProtocol {

    /**
     * Post returns the body type directly, while put and delete wrap it in Response so callers can
     * read the status code.
     */
    @POST("checkin")
    fun postAsync(
        @Header("appid") appId : String,
        @Body params : CheckInApiPostParameter) : Deferred<Unit>

    @PUT("checkin/{uuid}")
    fun putAsync(
        @Path("uuid") uuid : String,
        @Header("appid") appId : String,
        @Body params : CheckInApiPutParameter) : Deferred<Response<Unit>>

    @HTTP(method = "DELETE", path = "checkin/{uuid}", hasBody = true)
    fun deleteAsync(
        @Path("uuid") uuid : String,
        @Header("appid") appId : String,
        @Body params : CheckInApiDeleteParameter) : Deferred<Response<Unit>>
}
