/*
 * Describes one spot: its coordinates and an integer threshold.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.network

data class MyspotResponse(
    val Lat: Double,
    val Lon: Double,
    val Threshold: Int
)
