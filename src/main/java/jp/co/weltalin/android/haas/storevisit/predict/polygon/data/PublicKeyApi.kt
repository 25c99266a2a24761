/*
 * Singleton implementation of PublicKeyApiProtocol that forwards getKeyAsync to a Retrofit service
 * built against a fixed base URL.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import retrofit2.Response
import jp.co.weltalin.android.haas.core.util.ApiBuilder
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PublicKeyData
import kotlinx.coroutines.Deferred

/**
 * PublicKeyApiをビルドします
 */
object PublicKeyApi : PublicKeyApiProtocol {
    private const val URL = "https://api-host.example/"

    /**
     * A new Retrofit service is built on every call.
     */
    override fun getKeyAsync(userAgent: String): Deferred<Response<PublicKeyData>> =
        ApiBuilder.build(URL).create(PublicKeyApiProtocol::class.java).getKeyAsync(userAgent)
}
