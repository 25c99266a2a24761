/*
 * Holds the key service's JSON reply, with "val" mapped to key and "ver" to version, both
 * nullable.
 */
package jp.co.weltalin.android.haas.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyApiResponse(
    @Json(name = "val")
    val key: String?,
    @Json(name = "ver")
    val version: Int?
)
