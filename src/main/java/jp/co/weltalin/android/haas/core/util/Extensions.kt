/*
 * Retries a suspending block, pausing between attempts, until it succeeds or returns non-null.
 * Also gives LiveData a one-shot observer that detaches itself from within its own callback.
 */
package jp.co.weltalin.android.haas.core.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.delay

suspend fun <T> retry(
    times: Int = 3,
    delayMillis: Long = 1000,
    block: suspend () -> T
): T {
    // With times = 3 there are three guarded attempts, each followed by a delay on failure. A
    // fourth call then runs unguarded, so its exception reaches the caller.
    repeat(times) {
        // The return inside the lambda exits retry itself, not just runCatching.
        runCatching { return block() }
            .onFailure { delay(delayMillis) }
    }
    return block()
}

suspend fun <T> retryWhenNull(
    times: Int = 3,
    delayMillis: Long = 1000,
    block: suspend () -> T?
): T? {
    repeat(times) {
        block()?.let { return it }
        delay(delayMillis)
    }
    return block()
}

// Removes the observer after the first non-null value has been delivered.
fun <T> LiveData<T>.observeOnce(
    owner: LifecycleOwner,
    observer: Observer<T>
) {
    val willRemoveLiveDataObserver = object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            // A null value is still forwarded but keeps the observer attached.
            t?.let { this@observeOnce.removeObserver(this) }
        }
    }
    observe(owner, willRemoveLiveDataObserver)
}
