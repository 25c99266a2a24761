/*
 * Holds a version and a value stored under the JSON keys ver and val.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublicKeyData(@Json(name = "ver") val version: Int, @Json(name = "val") val value: String)
