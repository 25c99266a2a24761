package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

/** メッシュごとのファイル長と更新時刻のデータ型 */
data class PoiShapeFileLength(
  val meshCoord: MeshCoord,
  val length: Long,
  val updateTime: Long
)
