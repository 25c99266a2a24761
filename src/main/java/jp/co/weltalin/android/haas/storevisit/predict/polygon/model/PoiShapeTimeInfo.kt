package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

/** ダウンロード情報のデータ型 */
data class PoiShapeTimeInfo(
  val updateTime: Long,
  val lastModified: String
)
