package jp.co.weltalin.android.haas.storevisit.polygon.model

/**
 * 時間情報
 */
data class PoiShapeTimeInfo(
    val updateTime: Long,
    val lastModified: String
)
