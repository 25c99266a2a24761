package jp.co.weltalin.storevisit.mesh.entity

/**
 * 経度緯度を保持するクラス
 *
 * @property lat 緯度
 * @property lon 経度
 */
data class SvPoint(val lat: Double, val lon: Double)
