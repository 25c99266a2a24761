package jp.co.weltalin.android.haas.storevisit.polygon.model

/**
 * めっしゅ単位あたりの店舗形状
 */
data class PoiShapeData(
    val gid: String,
    val shape: String
)
