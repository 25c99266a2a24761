/*
 * Retrofit endpoint that GETs /pubkey.json with a caller-supplied User-Agent header and returns a
 * Deferred response to await.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PublicKeyData

import kotlinx.coroutines.Deferred

interface PublicKeyApiProtocol {

    @GET("/pubkey.json")
    fun getKeyAsync(@Header("User-Agent") userAgent: String): Deferred<Response<PublicKeyData>>
}
