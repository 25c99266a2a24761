package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.JsonClass

/** Polygonデータのデータ型 */
@JsonClass(generateAdapter = true)
data class PoiShapeData(val gid: String, val shape: String)
