/*
 * Request body for the check-in delete call, which Moshi writes as a JSON object with one key,
 * "Cassette".
 */
package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CheckInApiDeleteParameter(
    @Json(name = "Cassette")
    val cassette: String
)
