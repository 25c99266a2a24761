/*
 * Triggers a single logging run through NetworkConnectivity, switching to Dispatchers.Main first
 * so the SDK call runs on the main thread whichever thread calls execute.
 */
package jp.co.weltalin.android.haas.lorrara.domain

import jp.co.lorrara.networkreachability.NetworkConnectivity
import jp.co.weltalin.android.haas.core.domain.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Agoopのログ取得を一度だけ起動するユースケース
 */
internal class StartOneTimeLorraraUseCase : UseCase<Unit, Unit>() {
    override suspend fun execute(parameter: Unit) {
        withContext(Dispatchers.Main) {
            NetworkConnectivity.logOnce()
        }
    }

    companion object {
        private const val TAG = "StartOneTimeLorraraUseCase"
    }
}
