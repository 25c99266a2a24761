/*
 * Runs block inside a database transaction on a transaction dispatcher. A nested call reuses the
 * dispatcher already in the coroutine context; otherwise startup is handed to transactionExecutor
 * through TransactionStartTask.
 */
package haas

import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun <R> RoomDatabase.withTransaction(block: suspend () -> R): R {
    val transactionBlock: suspend CoroutineScope.() -> R = transactionBlock@{
        // This requires a TransactionElement in the context. Its count rises on entry and falls in
        // the outer finally, and check throws if it drops below zero.
        val transactionElement = coroutineContext[TransactionElement.Key]!!
        transactionElement.referenceCount.incrementAndGet()
        try {
            beginTransaction()
            try {
                val result = block.invoke()
                // This is reached only when block returns without throwing; endTransaction runs in
                // either case.
                setTransactionSuccessful()
                return@transactionBlock result
            } finally {
                endTransaction()
            }
        } finally {
            check(transactionElement.referenceCount.decrementAndGet() >= 0) {
                "Transaction was never started or was already released."
            }
        }
    }

    val transactionContext = coroutineContext[TransactionElement.Key]?.transactionDispatcher
    if (transactionContext != null) {
        return withContext(transactionContext, transactionBlock)
    }

    // No transaction dispatcher yet: start the transaction on the database's transaction executor
    val context = coroutineContext
    return suspendCancellableCoroutine { continuation ->
        try {
            transactionExecutor.execute(TransactionStartTask(context, continuation, this, transactionBlock))
        } catch (e: RejectedExecutionException) {
            continuation.cancel(
                    IllegalStateException("Unable to acquire a thread to perform the database transaction.", e))
        }
    }
}
