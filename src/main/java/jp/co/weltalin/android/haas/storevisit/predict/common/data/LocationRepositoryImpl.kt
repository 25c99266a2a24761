/*
 * Implements LocationRepository by sending storage, encryption and prediction-state calls to a
 * local data source, and live location polling to a surrounding-location source. Encryption is
 * layered: a Location is reduced to GpsData, serialized to JSON with a shared Moshi adapter, then
 * encrypted by the local source, and decrypt runs the same steps backwards. The cleanup methods
 * turn fixed retention windows into absolute cutoff timestamps before deleting.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data

import android.content.Context
import android.location.Location

import com.google.android.gms.location.LocationResult
import com.squareup.moshi.JsonAdapter

import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.core.util.SystemWrapper
import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable

import kotlinx.coroutines.flow.Flow

class LocationRepositoryImpl internal constructor(
    private val surroundingDataSource: SurroundingLocationDataSource,
    private val localDataSource: LocalLocationDataSource
) : LocationRepository {

    /**
     * Builds the default sources from a Context, while the internal constructor takes them
     * directly so other sources can be swapped in.
     */
    constructor(context: Context) : this(
        SurroundingLocationDataSource(context),
        LocalLocationDataSource(context, SdkPreferences(context))
    )

    override suspend fun addData(gps: GpsTable) {
        localDataSource.addData(gps)
    }

    override fun decrypt(encryptedData: String): GpsData? {
        val json = localDataSource.decrypt(encryptedData)
        // A null from decryption skips parsing and yields null, and fromJson itself may also yield
        // null.
        return json?.let { adapter.fromJson(it) }
    }

    override suspend fun deleteAllData() {
        localDataSource.deleteAllData()
    }

    override suspend fun deleteOldData() {
        // The cutoff is one day before now: at now = 90,000,000 ms it is 3,600,000 ms, and that
        // value is passed to the local source as the deletion bound.
        val until = SystemWrapper.currentTimeMillis() - CACHE_EXPIRED_TIME
        localDataSource.deleteData(until)
    }

    override suspend fun deletePredictedData() {
        // Predicted rows use a shorter six-hour window, so the cutoff is 21,600,000 ms back from
        // now.
        val until = SystemWrapper.currentTimeMillis() - PREDICTED_CACHE_EXPIRED_TIME
        localDataSource.deletePredictedData(until)
    }

    override fun encrypt(location: Location): String? {
        val data = GpsData(
            location.time,
            location.latitude,
            location.longitude,
            location.accuracy,
            location.altitude,
            location.speed
        )
        val json = adapter.toJson(data)
        return localDataSource.encrypt(json)
    }

    override suspend fun getDataLatest(from: Long, to: Long): GpsTable? =
        localDataSource.getDataLatest(from, to)

    override suspend fun getDataNotPredictArea(limit: Int): List<GpsTable> =
        localDataSource.getDataNotPredictArea(limit).orEmpty()

    override suspend fun getDataNotPredictPolygon(limit: Int): List<GpsTable> =
        localDataSource.getDataNotPredictPolygon(limit).orEmpty()

    override suspend fun getLocationUpdates(): Flow<LocationResult?> {
        return surroundingDataSource.getData()
    }

    override suspend fun updateAllAreaPredicted() {
        localDataSource.updateAllAreaPredicted()
    }

    override suspend fun updateAllPolygonPredicted() {
        localDataSource.updateAllPolygonPredicted()
    }

    override suspend fun updateState(state: PredictStatePolygonTable) {
        localDataSource.updateState(state)
    }

    override suspend fun updateState(state: PredictStateAreaTable) {
        localDataSource.updateState(state)
    }

    companion object {

        /**
         * cache expired time.
         */
        private val CACHE_EXPIRED_TIME = TimeUnit.DAYS.toMillis(1)

        /**
         * predicted cache expired time.
         */
        private val PREDICTED_CACHE_EXPIRED_TIME = TimeUnit.HOURS.toMillis(6)

        /**
         * The adapter is created on first use and shared by every instance, because it lives in
         * the companion object.
         */
        private val adapter: JsonAdapter<GpsData> by lazy {
            OBJECT_MAPPER.adapter(GpsData::class.java)
        }
    }
}
