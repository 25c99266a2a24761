/*
 * Base for the debug use cases. invoke sets Loading on a single result holder, runs execute on the
 * IO dispatcher within the caller's scope, and awaits it in a launched coroutine. observe returns
 * that same holder.
 */
package jp.co.weltalin.android.haas.debug.domain

import haas.ResultHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class DebugAppUseCase<P, R> {
    val result = ResultHolder<DebugAppUseCaseResult<R>>()

    open operator fun invoke(
        scope: CoroutineScope,
        params: P
    ) {
        result.set(DebugAppUseCaseResult.Loading())
        val backgroundJob = scope.async(Dispatchers.IO) {
            execute(params)
        }
        scope.launch {
            backgroundJob.await()
        }
    }

    /**
     * Implementations must set the final result themselves, because invoke only ever sets Loading.
     */
    abstract suspend fun execute(parameter: P)

    open fun observe(): ResultHolder<DebugAppUseCaseResult<R>> {
        return result
    }
}
