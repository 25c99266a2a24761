package jp.co.weltalin.android.haas.lorrara.model

import com.squareup.moshi.JsonClass

/**
 * Each entry wraps one LorraraNetworkLoggingData under the JSON key "data".
 */
@JsonClass(generateAdapter = true)
data class LorraraNetworkingLoggingDsbSendData(
    val p: String,
    val d: String,
    val data: LorraraNetworkLoggingData
)
