/*
 * Retrofit contract that POSTs the payload as JSON to /api/v1/stream, resolved from the base URL's
 * root because of the leading slash; Void means the response body is not read.
 */
package jp.co.weltalin.android.haas.location.data.network

import jp.co.weltalin.android.haas.location.model.SensorDataStorageSendData

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface SensorEventStorageProtocol {

    @Headers("Content-Type: application/json")
    @POST("/api/v1/stream")
    fun send(@Body json: SensorDataStorageSendData): Deferred<Response<Void>>
}
