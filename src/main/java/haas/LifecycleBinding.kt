/*
 * Ties a Job and a DispatchQueue to a Lifecycle. If the lifecycle is already destroyed at
 * construction, the job is cancelled and the queue is finished and drained at once; otherwise a
 * BindingObserver is registered.
 */
package haas


import androidx.lifecycle.DispatchQueue
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job

internal class LifecycleBinding(
    val lifecycle: Lifecycle,
    val dispatchQueue: DispatchQueue,
    job: Job,
) {
    val observer = BindingObserver(this, job)

    init {
        if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
            job.cancel()
            unregister()
        } else {
            lifecycle.addObserver(observer)
        }
    }

    fun unregister() {
        lifecycle.removeObserver(observer)
        // The queue is marked finished before it is drained.
        dispatchQueue.finished = true
        dispatchQueue.drain()
    }
}
