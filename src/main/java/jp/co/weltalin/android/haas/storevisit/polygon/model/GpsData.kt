package jp.co.weltalin.android.haas.storevisit.polygon.model

/**
 * 店舗滞在判定の動作に必要なデータのモデル
 *
 */
internal data class GpsData(
    /**
     * GPS 測位の時刻
     */
    val time: Long,
    /**
     * 緯度
     */
    val lat: Double,
    /**
     * 経度
     */
    val lng: Double,
    /**
     * 精度
     */
    val accuracy: Float,
    /**
     * 海抜
     */
    val altitude: Double,
    /**
     * スピード
     */
    val speed: Float
)
