/*
 * Declares the location data operations that prediction relies on: storing and encrypting GPS
 * fixes, querying fixes not yet run through area or polygon prediction, marking them predicted,
 * pruning old rows, and streaming live location results.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data

import android.location.Location

import com.google.android.gms.location.LocationResult

import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable

import kotlinx.coroutines.flow.Flow

interface LocationRepository {

    suspend fun addData(gps: GpsTable)

    /**
     * The nullable return covers text that cannot be turned back into GPS data.
     */
    fun decrypt(encryptedData: String): GpsData?

    suspend fun getDataLatest(since: Long, until: Long): GpsTable?

    suspend fun deleteAllData()

    suspend fun deleteOldData()

    suspend fun deletePredictedData()

    fun encrypt(location: Location): String?

    suspend fun getDataNotPredictArea(limit: Int): List<GpsTable>

    suspend fun getDataNotPredictPolygon(limit: Int): List<GpsTable>

    /**
     * Each emitted value is one polling round; null means no fix was available then.
     */
    suspend fun getLocationUpdates(): Flow<LocationResult?>

    suspend fun updateAllAreaPredicted()

    suspend fun updateAllPolygonPredicted()

    suspend fun updateState(state: PredictStateAreaTable)

    suspend fun updateState(state: PredictStatePolygonTable)
}
