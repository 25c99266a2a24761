/*
 * Declares one GET endpoint that sends the caller's User-Agent header.
 */
package jp.co.weltalin.android.haas.core.network

import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface KeyApiProtocol {

    /**
     * The key name becomes the relative path, so "abc" requests the base URL plus "abc".
     */
    @GET("{keyName}")
    fun getAsync(
        @Header("User-Agent") userAgent: String,
        @Path("keyName") keyName: String
    ): Deferred<KeyApiResponse>
}
