/*
 * Forwards each location that SavePointWorker's use-case flow emits to predictEdge, tagged with
 * the SvPoint source and using the worker's application context.
 */
package jp.co.weltalin.android.haas.worker

import android.location.Location
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.util.predictEdge
import kotlinx.coroutines.flow.FlowCollector

internal class SavePointCollector(private val worker: SavePointWorker) : FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        value.predictEdge(worker.applicationContext, LocationSource.SvPoint)
    }
}
