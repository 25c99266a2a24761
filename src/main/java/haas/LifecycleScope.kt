/*
 * Ties a coroutine context to an Android lifecycle. The context is cancelled once the lifecycle is
 * DESTROYED, whether that happens before construction, before register, or later while the scope
 * is observing.
 */
package haas

import androidx.lifecycle.Lifecycle as HostLifecycle
import androidx.lifecycle.LifecycleEventObserver as LifecycleStateObserver
import androidx.lifecycle.LifecycleOwner as LifecycleHost
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel

class LifecycleScope(
    override val lifecycle: HostLifecycle,
    override val coroutineContext: CoroutineContext
) : LifecycleScopeBase(), LifecycleStateObserver {

    init {
        if (lifecycle.currentState == HostLifecycle.State.DESTROYED) {
            coroutineContext.cancel()
        }
    }

    override fun onStateChanged(source: LifecycleHost, event: HostLifecycle.Event) {
        // Only DESTROYED passes this check. The observer removes itself before cancelling, so it
        // receives no further events.
        if (lifecycle.currentState.compareTo(HostLifecycle.State.DESTROYED) <= 0) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }

    /** Starts observing the lifecycle, or cancels at once when it is already destroyed. */
    fun register() {
        if (lifecycle.currentState >= HostLifecycle.State.INITIALIZED) {
            lifecycle.addObserver(this)
        } else {
            coroutineContext.cancel()
        }
    }
}
