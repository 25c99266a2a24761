/*
 * Holds a Data payload together with two String properties.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LocationData(
    val d: String,
    val data: Data,
    val p: String,
)
