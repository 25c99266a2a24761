/*
 * Holds one logging record: five required strings plus a JSONObject payload, read and written by
 * its Moshi adapter.
 */
package jp.co.weltalin.android.haas.lorrara.model

import com.squareup.moshi.JsonClass

import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class LorraraNetworkLoggingData(
    val agp_enc: String,
    val agp_data: JSONObject,
    val service: String,
    val aid: String,
    val __lsdkv: String,
    val __lkeyv: String,
)
