package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.network.MyspotResponse
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot

internal class MyspotRepository(context: Context) {
    private val remoteDataSource = NetworkMyspotDataSource()
    private val localDataSource = LocalMyspotDataSource(context)

    suspend fun getMyspot(accessToken: String?): List<Myspot> {
        val myspotData = localDataSource.getMyspot()
        // Cached local data wins, even an empty list; the network is only reached when the local
        // source returns null.
        if (myspotData != null) return myspotData

        // Without a token there is no remote fetch and nothing is cached, so a later call with a
        // token still fetches.
        if (accessToken == null) return emptyList()

        // A failed fetch is not cached either, so the next call fetches again.
        val data = remoteDataSource.getMyspot(accessToken)?.toLocalData() ?: return emptyList()
        SdkLog.debug(TAG, "myspot update: $data")
        localDataSource.updateMyspot(data)

        return data
    }

    companion object {
        private const val TAG = "MyspotRepository"
    }
}

/**
 * Maps each response to a Myspot positionally, so the order of lat, lon and threshold must match
 * the Myspot constructor; an empty list yields an empty list.
 */
internal fun List<MyspotResponse>.toLocalData(): List<Myspot> {
    return this.map {
        Myspot(it.Lat, it.Lon, it.Threshold)
    }
}
