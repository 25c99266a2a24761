/*
 * Loads the raw polygon log entries, parses each one into a PolygonLog, and publishes the parsed
 * list as Success.
 */
package jp.co.weltalin.android.haas.debug.domain

import jp.co.weltalin.android.haas.debug.util.HaasPolygonLogManager
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PolygonLog

internal class LoadPolygonLogUseCase : DebugAppUseCase<Unit, List<PolygonLog>>() {
    override suspend fun execute(parameter: Unit) {
        val newResult = mutableListOf<PolygonLog>()

        for (raw in HaasPolygonLogManager.loadData()) {
            // Entries that fromJson cannot parse are skipped. For example, four raw entries with
            // one bad entry give a list of three.
            newResult.add(PolygonLog.fromJson(raw) ?: continue)
        }

        result.set(DebugAppUseCaseResult.Success(newResult))
    }
}
