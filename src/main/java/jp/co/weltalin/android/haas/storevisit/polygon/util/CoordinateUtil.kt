package jp.co.weltalin.android.haas.storevisit.polygon.util

import android.location.Location

/**
 * 座標に対しての処理関連のユーティリティクラスです。
 */
internal object CoordinateUtil {

    /**
     * 二地点の緯度経度から距離を算出します。
     *
     * @param startLatitude 座標1の緯度
     * @param startLongitude 座標1の経度
     * @param endLatitude 座標2の緯度
     * @param endLongitude 座標2の経度
     * @return 座標1と座標2の距離（m）
     */
    fun distanceBetween(
        startLatitude: Double,
        startLongitude: Double,
        endLatitude: Double,
        endLongitude: Double
    ): Float {
        // One slot is enough: Location.distanceBetween writes the distance in metres to index 0,
        // and fills bearings only when the array is longer.
        val results = FloatArray(1) { 0f }
        Location.distanceBetween(
            startLatitude,
            startLongitude,
            endLatitude,
            endLongitude,
            results
        )
        return results.first()
    }
}
