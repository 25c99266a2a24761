/*
 * Completes each resumed step by unwrapping its result, so a success value is returned and a
 * failure is rethrown.
 */
package haas

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class ContinuationWrapper(
    completion: Continuation<Any?>,
    context: CoroutineContext
) : ContinuationBase(completion, context) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}
