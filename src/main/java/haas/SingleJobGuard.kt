/*
 * runOnce runs the factory inside coroutineScope and returns its result, and any exception
 * propagates to the caller.
 */
package haas

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex

class SingleJobGuard {
    val mutex = Mutex()
    val currentJob = AtomicReference<JobHolder?>(null)

    suspend fun <T> runOnce(jobFactory: suspend () -> T): T {
        return coroutineScope { jobFactory() }
    }

    class JobHolder(val job: Job)
}
