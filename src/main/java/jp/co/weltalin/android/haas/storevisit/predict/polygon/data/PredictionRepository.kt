/*
 * Estimates which POI shape the device is in by intersecting a circle, sized from the GPS
 * accuracy, with each WKT polygon. predict parses every shape and flags the shared state when any
 * shape is dropped. It then builds the circle with createCirclePolygon and picks the gid whose
 * intersection has the largest area. The score is that area divided by the circle's area, capped
 * at 1.0.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import java.io.IOException
import java.text.ParseException
import java.util.Locale
import jp.co.weltalin.android.haas.core.extension.filterNotNullValues
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvPolygonStatusType
import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.geometry.SvGeometry
import jp.co.weltalin.android.haas.storevisit.predict.polygon.geometry.SvPoint
import jp.co.weltalin.android.haas.storevisit.predict.polygon.geometry.SvWktReader
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PredictResult
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class PredictionRepository(private val state: HaasSdkSvState) {
    companion object {
        private const val TAG = "PredictionRepository"

        /**
         * Eight segments make the circle an octagon.
         */
        private const val CIRCLE_POINT_NUM = 8
    }

    /**
     * 円の生成(内部)
     */
    @Throws(IOException::class, ParseException::class)
    private fun createCirclePolygon(gps: GpsData): SvGeometry {
        // x is longitude and y is latitude; with accuracy 100 m at latitude 60°, dx = 0.1 / (0.5 ×
        // 111.32) ≈ 0.0018 and dy = 0.1 / 110.574 ≈ 0.0009 degrees.
        val center = SvPoint(gps.lng, gps.lat)
        // 精度(m)を経度方向の度数に換算する
        val dx: Double = gps.accuracy * 0.001 /
            (abs(cos(center.y * Math.PI / 180.0)) * 111.32)
        // 精度(m)を緯度方向の度数に換算する
        val dy: Double = gps.accuracy * 0.001 /
            110.574

        val innerPoints = mutableListOf<SvPoint>()
        // The inclusive range emits CIRCLE_POINT_NUM + 1 points, nine in all.
        for (index in 0..CIRCLE_POINT_NUM) {
            // rad runs 0, π/4 … 2π; at index 8, cos = 1 and sin ≈ 0 repeat the first point, which
            // closes the WKT ring.
            val rad = (index.toDouble() / CIRCLE_POINT_NUM) * 2 * Math.PI
            val x = center.x + dx * cos(rad)
            val y = center.y + dy * sin(rad)
            innerPoints.add(SvPoint(x, y))
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale, and six decimals
        // round coordinates to 1e-6 degrees.
        val innerText: String =
            innerPoints.joinToString(",") { "${"%.6f".format(Locale.US, it.x)} ${"%.6f".format(Locale.US, it.y)}" }
        val polygonText = "POLYGON((${innerText}))"
        return SvWktReader.read(polygonText)
    }

    /**
     * 現在地の円とPOIシェイプの重なりから推定を行う
     *
     * @param gps 端末の位置情報
     * @param poiShapeData POIシェイプ情報の配列
     * @return 推定結果、失敗時は null
     */
    fun predict(gps: GpsData, poiShapeData: List<PoiShapeData>): PredictResult? {
        // Shapes that fail to parse map to null and are dropped; for duplicate gids the last shape
        // wins.
        val polygons = poiShapeData.associate {
            val geometry = try {
                SvWktReader.read(it.shape)
            } catch (e: Throwable) {
                null
            }
            Pair(it.gid, geometry)
        }.filterNotNullValues()
        // 以降の predict の処理は WKT が不正でも進むので state を変更しておく
        if (polygons.size < poiShapeData.size) {
            state.changeStatus(SvPolygonStatusType.EventInvalidWKT)
        }

        return try {
            val cGeometry = createCirclePolygon(gps)
            // maxByOrNull returns null when no polygon parsed, which is handled as the empty
            // result below.
            val result = polygons.mapValues { it.value.intersection(cGeometry) }.maxByOrNull { it.value.area }
            // 重なるポリゴンが無い場合は空の結果を返す
            if (result == null || result.value.area == 0.0) {
                return PredictResult("", 0.0)
            }
            // An intersection area of 30 against a circle area of 40 gives 0.75; min keeps the
            // ratio at 1.0 or below.
            PredictResult(
                result.key,
                min(result.value.area / cGeometry.area, 1.0)
            )
        } catch (e: Throwable) {
            // Any failure while building the circle or intersecting is logged and returned as
            // null, distinct from the empty result.
            SdkLog.debug(TAG, "error in predict.", e)
            null
        }
    }
}
