package jp.co.weltalin.android.haas.storevisit.polygon.model

/**
 * めっしゅこーど
 */
data class MeshCoord(
    val lat: String,
    val lng: String
)
