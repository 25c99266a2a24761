/*
 * Holds a spot's coordinates and distance threshold; Moshi generates its JSON adapter.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Myspot(
    val lat: Double,
    val lng: Double,
    val threshold: Int
)
