/*
 * Waits timeoutMillis in two delays, then resumes any stored continuation with
 * EventTimeoutException.
 */
package haas

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay

suspend fun timeoutJob(
    timeoutMillis: Long,
    eventHandler: ContinuationHolder<*>,
) {
    delay(timeoutMillis - 1)

    delay(1)

    eventHandler.continuation?.resumeWithException(EventTimeoutException(timeoutMillis))
}
