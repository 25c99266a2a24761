package jp.co.weltalin.android.haas.storevisit.polygon.model

/**
 * めっしゅこーどとファイルサイズ
 */
data class PoiShapeFileLength(
    val meshCoord: MeshCoord,
    val length: Long,
    val updateTime: Long
)
