/*
 * Pairs a tk string with a list of send entries; both are required.
 */
package jp.co.weltalin.android.haas.lorrara.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LorraraNetworkingLoggingDsbData(
    val tk: String,
    val r: List<LorraraNetworkingLoggingDsbSendData>
)
