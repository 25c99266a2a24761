package haas

import kotlinx.coroutines.CoroutineScope

/** Runs the owner's event loop while the composition content is set. */
class SetContentContinuation(val composition: WrappedComposition) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // This call suspends for as long as the event loop runs.
      composition.a_4.eventLoopDelegate.runEventLoop()
   }
}
