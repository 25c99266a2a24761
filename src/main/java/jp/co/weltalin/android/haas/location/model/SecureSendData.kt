package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonClass

/**
 * Data model for send to secure endpoint.
 */
@JsonClass(generateAdapter = true)
internal data class SecureSendData(
    val bp: Bp,
    val r: List<LocationData>,
    val tk: String
)
