/*
 * Issues the shape-file request through a Retrofit service created from PoiShapeApiProtocol
 * against a fixed base URL.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import jp.co.weltalin.android.haas.core.util.ApiBuilder
import kotlinx.coroutines.Deferred
import jp.co.weltalin.android.haas.storevisit.polygon.data.PoiShapeApiProtocol
import okhttp3.ResponseBody
import retrofit2.Response

internal object PoiShapeApi : PoiShapeApiProtocol {

    private const val URL = "https://poi-shape-data.storage.example/"

    /**
     * ApiBuilder.build runs on every call. The returned Deferred must be awaited by the caller to
     * get the response.
     */
    override fun getPoiShapeAsync(lat: String, lng: String, ifModifiedSince: String?, userAgent: String): Deferred<Response<ResponseBody>> {
        return ApiBuilder.build(URL).create(PoiShapeApiProtocol::class.java)
            .getPoiShapeAsync(lat, lng, ifModifiedSince, userAgent)
    }
}
