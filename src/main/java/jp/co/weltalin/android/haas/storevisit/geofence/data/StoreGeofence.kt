/*
 * One circular store geofence, given by its centre latitude, its longitude and its radius; id
 * defaults to 0.
 */
package jp.co.weltalin.android.haas.storevisit.geofence.data

data class StoreGeofence(
    val id: Int = 0,
    val lat: Double,
    val lng: Double,
    val radius: Float,
)
