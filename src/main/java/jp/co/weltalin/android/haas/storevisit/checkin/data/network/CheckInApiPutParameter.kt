package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import com.squareup.moshi.Json

/**
 * Body of the check-in update (PUT checkin/{uuid}); like the delete body it names the cassette the
 * check-in belongs to. Nothing in the SDK sends an update yet.
 */
internal data class CheckInApiPutParameter(
    @Json(name = "Cassette")
    val cassette: String
)
