/*
 * One disable entry read from JSON; every field falls back to empty when its key is missing.
 */
package jp.co.weltalin.android.haas.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DisableItem(
    val targetVersion: String = "",
    val disableFeature: List<String> = emptyList(),
    val disableApp: List<String> = emptyList()
)
