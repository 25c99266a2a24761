/*
 * Runs a database callable for a suspending caller and hands back its result or exception. If the
 * database is open and already inside a transaction, the callable runs at once on the current
 * thread. Otherwise it runs on a dispatcher and the caller suspends until it finishes.
 */
package haas

import android.os.CancellationSignal
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object CoroutinesRoom {
    suspend fun <R> execute(
        db: Database,
        inTransaction: Boolean,
        cancellationSignal: CancellationSignal?,
        callable: Callable<R>
    ): R {
        //トランザクションを実行しているときはトランザクションのスレッドで
        if (db.isOpenInternal() && db.inTransaction())
            return callable.call()
        // Dispatcher precedence: an enclosing transaction's dispatcher from the coroutine context
        // wins, even when inTransaction is false. Next comes the database's transaction
        // dispatcher, and last the query executor's dispatcher.
        val dispatcher =
            coroutineContext[TransactionElement.Key]?.transactionDispatcher
                ?: if (inTransaction) ContinuationUtil.getTransactionDispatcher(db)
                else
                    // クエリ用ディスパッチャはデータベースごとにキャッシュして再利用
                    db.backingFieldMap.getOrPut("QueryDispatcher") {
                        db.queryExecutor.asCoroutineDispatcher()
                    } as CoroutineDispatcher
        return suspendCancellableCoroutine { continuation ->
            val job = GlobalScope.launch(dispatcher) {
                try {
                    // Exceptions from the callable are passed to the waiting caller rather than
                    // left in GlobalScope.
                    continuation.resume(callable.call())
                } catch (throwable: Throwable) {
                    continuation.resumeWithException(throwable)
                }
            }
            // Cancelling the caller cancels both the optional signal and the launched job.
            continuation.invokeOnCancellation {
                cancellationSignal?.cancel()
                job.cancel()
            }
        }
    }
}
