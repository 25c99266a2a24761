/*
 * Decides which POI polygon a GPS fix most likely falls in. The accuracy radius becomes a closed
 * polygon, which is intersected with each parsed WKT shape, and the largest overlap wins. The
 * result is that shape's gid and the overlap's share of the circle's area, capped at 1.0. Shapes
 * that fail to parse are dropped and reported through state.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import jp.co.weltalin.android.haas.core.extension.filterNotNullValues
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvPolygonStatusType
import jp.co.weltalin.android.haas.storevisit.polygon.geometry.SvGeometry
import jp.co.weltalin.android.haas.storevisit.polygon.geometry.SvPoint
import jp.co.weltalin.android.haas.storevisit.polygon.geometry.SvWktReader
import jp.co.weltalin.android.haas.storevisit.polygon.model.GpsData
import jp.co.weltalin.android.haas.storevisit.polygon.model.PoiShapeData
import jp.co.weltalin.android.haas.storevisit.polygon.model.PredictResult
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import java.util.Locale

/**
 *  ポリゴンの内包判定を行うリポジトリ.
 */
internal class PredictionRepository(private val state: HaasSdkSvState) {

    companion object {
        private const val TAG = "PredictionRepository"
        private const val CIRCLE_POINT_NUM = 8 // 円作成の分割数
    }

    /**
     * GPS情報から正円ポリゴンを作成する.
     */
    private fun createCirclePolygon(gps: GpsData): SvGeometry {
        val centerPoint = SvPoint(gps.lng, gps.lat)
        // 経度１°あたりの距離め計算.
        val valueX = gps.accuracy * 0.001 /
                (111.32 * abs(cos(Math.PI * centerPoint.y / 180.0)))
        // 緯度１°あたりの距離の計算.
        val valueY = gps.accuracy * 0.001 / 110.574
        val pointList = mutableListOf<SvPoint>()
        // The inclusive range gives 9 points, and i = 8 lands back on the first point, closing the
        // ring.
        for (i in 0..CIRCLE_POINT_NUM) {
            // 角度（ラジアン）の計算.
            val radian = i.toDouble() / CIRCLE_POINT_NUM * 2 * Math.PI
            // 1 point 分の数値計算.
            val plusX: Double = valueX * cos(radian)
            val plusY: Double = valueY * sin(radian)
            pointList.add(SvPoint(centerPoint.x + plusX, centerPoint.y + plusY))
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        val polygonString = pointList.joinToString(",") {
            "%.6f".format(Locale.US, it.x) + " " + "%.6f".format(Locale.US, it.y)
        }
        return SvWktReader.read("POLYGON((${polygonString}))")
    }

    /**
     * 内包判定を行う.
     */
    fun predict(gps: GpsData, poiShapeData: List<PoiShapeData>): PredictResult? {
        // PoiShapeDataをポリゴンデータへ変換.
        val shapeList = poiShapeData.associate {
            // A duplicate gid keeps only its last shape; parse failures become null and are
            // filtered out.
            it.gid to runCatching { SvWktReader.read(it.shape) }.getOrNull()
        }.filterNotNullValues()
        // Any shrink from dropped or merged entries raises the invalid-WKT status, but valid
        // shapes are still evaluated.
        if (shapeList.size < poiShapeData.size) {
            state.changeStatus(SvPolygonStatusType.EventInvalidWKT)
        }
        return try {
            // 正円ポリゴン作成.
            val circlePolygon = createCirclePolygon(gps)
            // 各ポリゴンとの比較.
            shapeList
                .mapValues { it.value.intersection(circlePolygon) }
                // ポリゴンの重なり度合いが最大のものを取得
                .maxByOrNull { it.value.area }?.takeIf { it.value.area != 0.0 }?.let {
                    // 重なり度合い0.0~1.0の間.
                    val accuracy = it.value.area / circlePolygon.area
                    // An empty list or zero overlap falls through to an empty gid with 0.0.
                    PredictResult(
                        it.key,
                        when {
                            accuracy > 1.0 -> 1.0
                            else -> accuracy
                        })
                } ?: PredictResult("", 0.0)
        } catch (e: Throwable) {
            // Any geometry error returns null rather than a zero result.
            SdkLog.debug(TAG, "error in predict.", e)
            return null
        }
    }
}
