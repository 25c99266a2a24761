package jp.co.weltalin.android.haas.data.repository

import android.content.Context
import jp.co.weltalin.android.haas.data.ForceStopApiResponse

/**
 * The repository for the force stop.
 */
internal class ForceStopRepository constructor(
    private val localDataSource: LocalForceStopDataSource,
    private val networkDataSource: NetworkForceStopDataSource
) {
    /**
     * Convenience constructor wiring both data sources to the same context.
     */
    constructor(context: Context) : this(
        localDataSource = LocalForceStopDataSource(context),
        networkDataSource = NetworkForceStopDataSource(context))

    /**
     * Gets the force stop from the local data source or network.
     */
    suspend fun getForceStop(): ForceStopApiResponse? {
        // The network is only asked when no cached answer is fresh, which also covers a fresh but
        // empty cache.
        return localDataSource.get() ?: networkDataSource.get()
    }
}
