/*
 * Downloads the gzip shape file for one mesh coordinate and turns the HTTP result into a
 * PoiShapeResponse or null. getData asks PoiShapeApi for the coordinate's lat/lng with an optional
 * If-Modified-Since value and a user agent, then awaits the reply. It maps the status code to
 * shape bytes: 200 uses the body, while 304, 403 and 404 use a gzip-compressed empty array. Any
 * other code, or any thrown error, gives null.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.content.Context
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.polygon.model.MeshCoord
import jp.co.weltalin.android.haas.storevisit.polygon.model.PoiShapeResponse
import jp.co.weltalin.android.haas.storevisit.svUserAgent
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.util.zip.GZIPOutputStream

class NetworkPoiShapeDataSource {
    suspend fun getData(context: Context, meshCoord: MeshCoord, ifModifiedSince: String?): PoiShapeResponse? {
        return try {
            val response = PoiShapeApi
                .getPoiShapeAsync(meshCoord.lat, meshCoord.lng, ifModifiedSince, svUserAgent(context))
                .await()
            // Headers and status come from the raw response, so they are there even when the body
            // is not read.
            val headers = response.raw().headers
            val code = response.raw().code

            val shapeData: ByteArray?
            when (code) {
                HttpURLConnection.HTTP_OK -> {
                    SdkLog.debug(TAG, "success (code: ${code}}) : ${meshCoord.lat}/${meshCoord.lng}/shape.gz")
                    // If the body is null, shapeData stays null and the method returns null even
                    // with status 200.
                    shapeData = response.body()?.bytes()
                }
                HttpURLConnection.HTTP_NOT_MODIFIED -> {
                    SdkLog.debug(TAG, "data not modified (code: ${code}}) : ${meshCoord.lat}/${meshCoord.lng}/shape.gz")
                    // The 304 status is kept in the response, so a caller can tell "unchanged"
                    // apart from a real empty file.
                    shapeData = EMPTY_POI_SHAPE_RESPONSE
                }
                HttpURLConnection.HTTP_FORBIDDEN,
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    SdkLog.debug(TAG, "failed to get file (code: $code) : ${meshCoord.lat}/${meshCoord.lng}/shape.gz")
                    shapeData = EMPTY_POI_SHAPE_RESPONSE
                }
                else -> {
                    SdkLog.debug(TAG, "server error (code: ${code}}) : ${meshCoord.lat}/${meshCoord.lng}/shape.gz")
                    shapeData = null
                }
            }

            // Only null bytes mean failure; the empty placeholder still yields a response.
            if (shapeData != null) {
                // A missing Last-Modified header becomes an empty string; for example, a 200 reply
                // with no such header gives PoiShapeResponse(200, "", body).
                PoiShapeResponse(code, headers[LAST_MODIFIED] ?: "", shapeData)
            } else {
                null
            }
        } catch (e: Throwable) {
            SdkLog.debug(TAG, "error in getData()", e)
            null
        }
    }

    companion object {
        private const val TAG = "NetworkPoiShapeDataSource"

        private const val LAST_MODIFIED = "Last-Modified"

        // gzip-compressed empty JSON array
        val EMPTY_POI_SHAPE_RESPONSE: ByteArray by lazy {
            // The bytes are built once, on first access. The inner use closes the GZIPOutputStream
            // before toByteArray, so the gzip trailer is already written.
            ByteArrayOutputStream().use { baos ->
                GZIPOutputStream(baos).use { gos -> gos.write("[]".toByteArray()) }
                baos.toByteArray()
            }
        }
    }
}
