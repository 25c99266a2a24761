/*
 * Starts periodic logging through NetworkConnectivity at the interval fixed at construction.
 * execute ignores its Unit parameter and switches to the main dispatcher before calling the SDK.
 */
package jp.co.weltalin.android.haas.lorrara.domain

import jp.co.lorrara.networkreachability.NetworkConnectivity
import jp.co.weltalin.android.haas.core.domain.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Agoopのログ取得を一定間隔で起動するユースケース
 * @param intervalMinute Agoopを起動させる間隔(分)
 */
internal class StartLorraraUseCase(private val intervalMinute: Int) : UseCase<Unit, Unit>() {
    override suspend fun execute(parameter: Unit) {
        withContext(Dispatchers.Main) {
            // intervalMinute is passed on unchanged, in minutes.
            NetworkConnectivity.logPeriodic(intervalMinute)
        }
    }

    companion object {
        private const val TAG = "StartLorraraUseCase"
    }
}
