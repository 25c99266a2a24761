/*
 * Clears the stored area log data, then publishes Success with Unit on the inherited result
 * holder.
 */
package jp.co.weltalin.android.haas.debug.domain

import jp.co.weltalin.android.haas.debug.util.HaasAreaLogManager

internal class ClearAreaLogUseCase : DebugAppUseCase<Unit, Unit>() {
    override suspend fun execute(parameter: Unit) {
        HaasAreaLogManager.clearData()
        result.set(DebugAppUseCaseResult.Success(Unit))
    }
}
