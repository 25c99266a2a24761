/*
 * One list entry, made of a required Float, String and Long.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LoacationInfo(
    val acc: Float,
    val g: String,
    val ts: Long
)
