/*
 * Returns computeScaleFactor for the scope's coroutine context on every call.
 */
package haas

import kotlinx.coroutines.CoroutineScope

class FrameTimeProvider(private val scope: CoroutineScope) :
    () -> Float {

    override fun invoke() = computeScaleFactor(scope.coroutineContext)
}
