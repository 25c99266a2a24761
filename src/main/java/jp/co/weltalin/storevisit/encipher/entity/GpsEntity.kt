/*
 * Serializable lat, lon, accuracy and altitude values; each may be null and none has a default.
 */
package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

@Serializable
internal data class GpsEntity(
        val lat: Double?,
        val lon: Double?,
        val accuracy: Double?,
        val altitude: Double?
)
