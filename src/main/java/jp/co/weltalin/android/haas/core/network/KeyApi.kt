/*
 * Exposes KeyApiProtocol as a singleton that forwards each key request to a Retrofit-created
 * implementation.
 */
package jp.co.weltalin.android.haas.core.network

import jp.co.weltalin.android.haas.core.util.ApiBuilder
import kotlinx.coroutines.Deferred

object KeyApi : KeyApiProtocol {

    private const val URL = "https://key-storage.example/"

    /**
     * ApiBuilder.build runs on every call, not once per object.
     */
    override fun getAsync(userAgent: String, keyName: String): Deferred<KeyApiResponse> =
        ApiBuilder.build(URL).create(KeyApiProtocol::class.java).getAsync(userAgent, keyName)
}
