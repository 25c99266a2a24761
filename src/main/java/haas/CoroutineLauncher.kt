/*
 * Launches blocks in a caller-given scope and dispatcher, and runs a TroubledContentsFetcher on
 * the IO dispatcher.
 */
package haas

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * コルーチンのランチャー
 */
class CoroutineLauncher(val source: ReportPayload) : Launcher {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    override fun launch(
        callbackDispatcher: MainCoroutineDispatcher,
        scope: CoroutineScope,
        block: ReportPayload
    ) {
        // The ReportPayload is invoked as a function inside a new coroutine, and launch returns
        // without waiting for it.
        scope.launch(callbackDispatcher) {
            block()
        }
    }

    suspend fun runOnIo() : Any {
        // Suspends the caller while the fetcher runs on Dispatchers.IO, then returns its result.
        return withContext(ioDispatcher) {
            TroubledContentsFetcher(this@CoroutineLauncher).run() // IO スレッドで実行する
        }
    }
}
