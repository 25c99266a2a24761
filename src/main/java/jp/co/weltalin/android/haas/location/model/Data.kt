/*
 * Wraps a list of LoacationInfo entries as a one-key JSON object.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Data(
    val d: List<LoacationInfo>,
)
