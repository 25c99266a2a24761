/*
 * Loads the raw area log entries, parses each one into an AreaLog, and publishes the parsed list
 * as Success.
 */
package jp.co.weltalin.android.haas.debug.domain

import jp.co.weltalin.android.haas.debug.util.HaasAreaLogManager
import jp.co.weltalin.android.haas.storevisit.predict.area.model.AreaLog

internal class LoadAreaLogUseCase : DebugAppUseCase<Unit, List<AreaLog>>() {
    override suspend fun execute(parameter: Unit) {
        val newResult = mutableListOf<AreaLog>()

        for (raw in HaasAreaLogManager.loadData()) {
            // Entries that fromJson cannot parse are skipped. For example, three raw entries with
            // one bad entry give a list of two.
            newResult.add(AreaLog.fromJson(raw) ?: continue)
        }

        result.set(DebugAppUseCaseResult.Success(newResult))
    }
}
