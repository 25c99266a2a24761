/*
 * Fetches the gzip-compressed shape file for one mesh coordinate and wraps the status code, the
 * Last-Modified header and the payload into a PoiShapeResponse. getData sends a conditional
 * request through PoiShapeApi, then maps the HTTP status to a body: the server bytes, a shared
 * gzip-compressed empty array, or nothing. Callers get null on server errors or thrown exceptions,
 * so a null result is distinct from an empty one.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import android.content.Context
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.svUserAgent
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.MeshCoord
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeResponse
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.util.zip.GZIPOutputStream

class NetworkPoiShapeDataSource {

    companion object {
        private const val TAG = "NetworkPoiShapeDataSource"
        private const val LAST_MODIFIED = "Last-Modified"

        // Gzip-compressed empty JSON array
        val EMPTY_POI_SHAPE_RESPONSE: ByteArray by lazy {
            ByteArrayOutputStream().use { out ->
                GZIPOutputStream(out).use { stream ->
                    stream.write("[]".toByteArray())
                }
                out.toByteArray()
            }
        }
    }

    /**
     * ifModifiedSince is passed through unchanged, so null sends an unconditional request.
     */
    suspend fun getData(context: Context, meshCoord: MeshCoord, ifModifiedSince: String?): PoiShapeResponse? {
        return try {
            val response = PoiShapeApi.getPoiShapeAsync(
                lat = meshCoord.lat,
                lng = meshCoord.lng,
                ifModifiedSince = ifModifiedSince,
                userAgent = svUserAgent(context)
            ).await()

            val code = response.raw().code
            val header = response.raw().headers

            // 200 yields the raw body, which may be null. 304, 404 and 403 all yield the
            // compressed empty array, so callers see an empty list rather than a failure. Any
            // other code yields null.
            val body: ByteArray? = when (code) {
                HttpURLConnection.HTTP_OK -> {
                    SdkLog.debug(TAG, "success (code: $code}) : ${meshCoord.lat}/${meshCoord.lng}/shape.gz")
                    response.body()?.bytes()
                }
                HttpURLConnection.HTTP_NOT_MODIFIED -> {
                    SdkLog.debug(TAG, "data not modified (code: $code}) : ${meshCoord.lat}/${meshCoord.lng}/shape.gz")
                    EMPTY_POI_SHAPE_RESPONSE
                }
                HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_FORBIDDEN -> {
                    SdkLog.debug(TAG, "failed to get file (code: $code) : ${meshCoord.lat}/${meshCoord.lng}/shape.gz")
                    EMPTY_POI_SHAPE_RESPONSE
                }
                else -> {
                    SdkLog.debug(TAG, "server error (code: $code}) : ${meshCoord.lat}/${meshCoord.lng}/shape.gz")
                    null
                }
            }

            // A null body comes from any unlisted status or from a 200 with no body; both return
            // null to the caller.
            if (body == null) {
                null
            } else {
                // A missing Last-Modified header is stored as an empty string instead of null.
                PoiShapeResponse(code, header[LAST_MODIFIED] ?: "", body)
            }
        } catch (e: Throwable) {
            SdkLog.debug(TAG, "error in getData()", e)
            null
        }
    }
}
