/*
 * Clears the stored polygon log data, then publishes Success with Unit on the inherited result
 * holder, which observers read through observe.
 */
package jp.co.weltalin.android.haas.debug.domain

import jp.co.weltalin.android.haas.debug.util.HaasPolygonLogManager

internal class ClearPolygonLogUseCase : DebugAppUseCase<Unit, Unit>() {
    override suspend fun execute(parameter: Unit) {
        HaasPolygonLogManager.clearData()
        result.set(DebugAppUseCaseResult.Success(Unit))
    }
}
