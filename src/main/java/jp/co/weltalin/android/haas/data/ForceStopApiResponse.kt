/*
 * Top-level force-stop configuration: a minimum enabled version and disable entries, both empty
 * when absent.
 */
package jp.co.weltalin.android.haas.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ForceStopApiResponse(
    val enableMinVersion: String = "",
    val disable: List<DisableItem> = emptyList()
)
