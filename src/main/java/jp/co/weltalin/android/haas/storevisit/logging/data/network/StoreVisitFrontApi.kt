/*
 * Calls the myspot endpoint through a Retrofit client that ApiBuilder builds for this base URL.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.network

import jp.co.weltalin.android.haas.core.util.ApiBuilder
import kotlinx.coroutines.Deferred
import retrofit2.Response

object StoreVisitFrontApi: StoreVisitFrontProtocol {
    private const val URL = "https://storevisit.example/"

    override fun myspot(accessToken: String): Deferred<Response<List<MyspotResponse>>> {

        // Builds a new client on every call and adds the Bearer prefix, so callers pass the bare
        // token.
        return ApiBuilder.build(URL).create(StoreVisitFrontProtocol::class.java)
            .myspot("Bearer $accessToken")
    }

}
