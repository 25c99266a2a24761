/*
 * Implements the storage protocol by calling ApiBuilder.build with the fixed base URL and creating
 * the Retrofit service on every send, then returns the Deferred response without awaiting it.
 */
package jp.co.weltalin.android.haas.location.data.network

import jp.co.weltalin.android.haas.core.util.ApiBuilder
import jp.co.weltalin.android.haas.location.model.SensorDataStorageSendData

import kotlinx.coroutines.Deferred

import retrofit2.Response

internal object SensorEventStorageApi: SensorEventStorageProtocol {
    private const val URL = "https://datastore.example/"
    override fun send(json: SensorDataStorageSendData): Deferred<Response<Void>> {
        return ApiBuilder.build(URL).create(SensorEventStorageProtocol::class.java).send(json)
    }
}
