/*
 * Holds a key's public info: Moshi maps JSON "ver" to version and "val" to value, and toString
 * prints both fields.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.model

import com.squareup.moshi.Json

// 鍵の公開情報
internal data class PublicKeyData(@field:Json(name = "ver") val version: Int, @field:Json(name = "val") val value: String) {
    override fun toString(): String {
        return "PublicKeyData(version=$version, value=$value)"
    }
}
