/*
 * Holds one location sample (time, position, accuracy, altitude and speed) that Moshi serializes
 * to and from JSON.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GpsData(
  val time: Long,
  val lat: Double,
  val lng: Double,
  val accuracy: Float,
  val altitude: Double,
  val speed: Float
)
