/*
 * A single shared sentinel: reading its context or resuming it throws IllegalStateException
 * through error, so any use after release fails at once.
 */
package haas

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Marks a continuation whose intercepted one was released: it must never run again. */
object FinishedContinuation : Continuation<Any?> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }

    override fun toString(): String = "This continuation is already complete"
}
