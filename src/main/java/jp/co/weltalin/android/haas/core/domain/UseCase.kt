/*
 * Runs execute on the IO dispatcher and passes its result to an optional suspend callback in the
 * caller's scope.
 */
package jp.co.weltalin.android.haas.core.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 *  ユースケース用の抽象クラス
 *
 *  @param P パラメータ
 *  @param R 戻り値
 */
abstract class UseCase<P, R> {

    abstract suspend fun execute(parameter: P): R

    operator fun invoke(scope: CoroutineScope, params: P, callback: (suspend (R) -> Unit)? = null): Job {
        val backgroundJob = scope.async(Dispatchers.IO) { execute(params) }
        // The callback runs in the scope's own context after await, and an exception thrown by
        // execute is rethrown there.
        return scope.launch {
            val result = backgroundJob.await()
            callback?.invoke(result)
        }
    }
}
