/*
 * Holds one server response. equals and hashCode are overridden because the generated data-class
 * versions would compare the ByteArray by identity.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.model

/**
 * サーバーのレスポンス
 */
data class PoiShapeResponse(
    val responseCode: Int,
    val lastModified: String,
    val bytes: ByteArray
) {
    // バイト配列は内容で比較する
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
        // Combining all three fields with the factor 31 keeps hashCode consistent with equals.
        result = 31 * result + bytes.contentHashCode()
        return result
    }
}
