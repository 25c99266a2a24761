/*
 * Holds a downloaded polygon payload with its response code and last-modified value; equals and
 * hashCode are written by hand so the byte array is compared by content rather than by reference.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

/** ダウンロードしたPolygonデータのデータ型 */
data class PoiShapeResponse(
  val responseCode: Int,
  val lastModified: String,
  val bytes: ByteArray,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PoiShapeResponse

    if (responseCode != other.responseCode) return false
    if (lastModified != other.lastModified) return false
    if (!bytes.contentEquals(other.bytes)) return false

    return true
  }

  override fun hashCode(): Int {
    var result = responseCode
    result = 31 * result + lastModified.hashCode()
    result = 31 * result + bytes.contentHashCode()
    return result
  }
}
