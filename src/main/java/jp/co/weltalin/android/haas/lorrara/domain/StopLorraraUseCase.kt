/*
 * Calls NetworkConnectivity.stopLogPeriodic on the main dispatcher, the counterpart to
 * StartLorraraUseCase's logPeriodic call; execute ignores its Unit parameter and suspends until
 * the call returns.
 */
package jp.co.weltalin.android.haas.lorrara.domain

import jp.co.lorrara.networkreachability.NetworkConnectivity
import jp.co.weltalin.android.haas.core.domain.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Agoopの定期的なログ取得を停止するユースケース
 */
internal class StopLorraraUseCase : UseCase<Unit, Unit>() {
    override suspend fun execute(parameter: Unit) {
        withContext(Dispatchers.Main) {
            NetworkConnectivity.stopLogPeriodic()
        }
    }

    companion object {
        private const val TAG = "StopLorraraUseCase"
    }
}
