package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

/** メッシュの座標を文字列で扱うデータ型 */
data class MeshCoord(val lat: String, val lng: String)
