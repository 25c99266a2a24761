/*
 * Holds one Gps fix with latitude, longitude, accuracy and altitude, each bound to its capitalized
 * JSON key for both Jackson and Moshi.
 */
package jp.co.weltalin.storevisit.moment.common.entity

import com.fasterxml.jackson.annotation.JsonProperty
import com.squareup.moshi.Json

data class Gps(
    @JsonProperty("Lat")
    @Json(name = "Lat")
    val lat: Double,

    @JsonProperty("Lon")
    @Json(name = "Lon")
    val lon: Double,

    @JsonProperty("Accuracy")
    @Json(name = "Accuracy")
    val accuracy: Double,

    @JsonProperty("Altitude")
    @Json(name = "Altitude")
    val altitude: Double
)
