package haas

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private val TAG: String = Scheduler.tagWithPrefix("WorkConstraintsTracker")

fun TrackerController.launchTracker(
    input: EventEntity,
    dispatcher: CoroutineDispatcher,
    listener: EventListener2
): CompletableJob {

    // The caller owns this job; cancelling it stops the tracker.
    val job = Job()

    // Tracking runs on the dispatcher and is tied to the returned job
    CoroutineScope(dispatcher + job).launch {
        runTracker(this@launchTracker, input, listener)
    }

    return job

}
