/*
 * Suspends until the worker's location channel delivers a value, then returns it.
 */
package haas

import jp.co.weltalin.android.emg.data.repository.worker.CurrentLocationWorker

suspend fun receiveLocation2(worker: CurrentLocationWorker): Any? {
    return worker.locationChannel.receive()
}
