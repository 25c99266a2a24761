/*
 * Fulfils PoiShapeApiProtocol by building a Retrofit client for a fixed base URL and passing each
 * call on to the generated service.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import jp.co.weltalin.android.haas.core.util.ApiBuilder
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response

object PoiShapeApi : PoiShapeApiProtocol {

    override fun getPoiShapeAsync(
        lat: String,
        lng: String,
        ifModifiedSince: String?,
        userAgent: String
    ): Deferred<Response<ResponseBody>> =
        ApiBuilder.build(URL).run {
            // ApiBuilder.build runs on every call, and its result is used to create the service.
            create(PoiShapeApiProtocol::class.java).getPoiShapeAsync(lat, lng, ifModifiedSince, userAgent)
        }

    private const val URL = "https://shape-data.storage.example/"
}
