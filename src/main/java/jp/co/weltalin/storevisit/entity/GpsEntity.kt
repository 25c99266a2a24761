package jp.co.weltalin.storevisit.entity

/**
 * Entity for Global Positioning System.
 *
 * @property lat Latitude
 * @property lon Longitude
 * @property accuracy Accuracy of location
 * @property altitude Altitude
 */
internal data class GpsEntity(
    val lat: Double?,
    val lon: Double?,  /* Longitude */
    val accuracy: Double?,
    val altitude: Double?,
)
