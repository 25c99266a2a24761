package haas

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel

class LifecycleScope(
    override val lifecycle: HostLifecycle,
    override val coroutineContext: CoroutineContext
) : LifecycleScopeBase(), LifecycleStateObserver {

    init {
        // A scope made after destruction is cancelled at once, so no work launched in it starts.
        if (lifecycle.getCurrentState() == HostLifecycle.State.DESTROYED) {
            coroutineContext.cancel()
        }
    }

    override fun onStateChanged(source: LifecycleHost, event: HostLifecycle.Event) {
        // The observer is removed before cancelling so no further events reach this scope.
        if (lifecycle.getCurrentState().compareTo(HostLifecycle.State.DESTROYED) <= 0) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
