/*
 * Base continuation that holds a coroutine context and caches its intercepted form. The secondary
 * constructor takes the completion's context. Calling `intercepted` computes the wrapper once,
 * using the context's interceptor if present and otherwise the continuation itself. Calling
 * `releaseIntercepted` hands back only a real wrapper and then stores `FinishedContinuation`.
 */
package haas

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class ContinuationBase(completion: Continuation<Any?>?,
                                private val _context: CoroutineContext?,) : BaseContinuation(completion) {
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    fun intercepted(): Continuation<Any?> {
        return intercepted ?: (context[ContinuationInterceptor]?.interceptContinuation(this)
            ?: this).also { intercepted = it }
    }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = FinishedContinuation
    }
}
