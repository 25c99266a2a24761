/*
 * Sends last-location reads to the on-device source and hands each location, with its service key,
 * to the network source for sending. Each method is a single direct delegation.
 */
package jp.co.weltalin.android.haas.location.data.repository

import android.content.Context
import android.location.Location

class LastLocationRepository(context: Context) {

    private val networkDataSource = NetworkLastLocationDataSource()
    private val localDataSource = LocalLastLocationDataSource(context)

    suspend fun getLocation() = localDataSource.getLocation()

    fun sendData(location: Location, serviceKey: String) {
        networkDataSource.send(location, serviceKey)
    }
}
