/*
 * Singleton that serves the public-key protocol by building a client for the base URL and
 * delegating the request to it.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import jp.co.weltalin.android.haas.core.util.ApiBuilder
import jp.co.weltalin.android.haas.storevisit.polygon.model.PublicKeyData
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Storevisitの公開鍵API.
 */
internal object PublicKeyApi : PublicKeyApiProtocol {
    private const val URL = "https://pubkey-storage.example/"

    /**
     * 公開鍵を取得する.
     */
    override fun getKeyAsync(userAgent: String): Deferred<Response<PublicKeyData>> {
        // A new client is built on every call.
        return ApiBuilder.build(URL)
            .create(PublicKeyApiProtocol::class.java)
            .getKeyAsync(userAgent)
    }
}
