package jp.co.weltalin.android.haas.storevisit.polygon.data

import ji.x_2
import jp.co.weltalin.android.haas.core.util.ApiBuilder
import jp.co.weltalin.android.haas.storevisit.polygon.model.PublicKeyData
import kotlinx.coroutines.Deferred

/**
 * Storevisitの公開鍵API.
 */
internal object PublicKeyApi : PublicKeyApiProtocol {
    private const val URL = "https://pubkey-storage.example/"

    /**
     * 公開鍵を取得する.
     */
    override fun getKeyAsync(userAgent: String): Deferred<x_2<PublicKeyData>> {
        // Each call builds a client from URL, and the caller supplies the User-Agent header.
        return ApiBuilder.build(URL)
            .b(PublicKeyApiProtocol::class.java)
            .getKeyAsync(userAgent)
    }
}
