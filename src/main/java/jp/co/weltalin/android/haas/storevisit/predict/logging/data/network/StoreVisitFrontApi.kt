package jp.co.weltalin.android.haas.storevisit.predict.logging.data.network

import jp.co.weltalin.android.haas.core.util.ApiBuilder
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * The store-visit front API of this tree, built like the legacy logging one: a new client on every
 * call, and the Bearer prefix added here, so callers pass the bare token.
 */
internal object StoreVisitFrontApi : StoreVisitFrontProtocol {
    private const val URL = "https://storevisit.example/"

    override fun myspot(accessToken: String): Deferred<Response<List<MyspotResponse>>> =
        ApiBuilder.build(URL).create(StoreVisitFrontProtocol::class.java)
            .myspot("Bearer $accessToken")
}
