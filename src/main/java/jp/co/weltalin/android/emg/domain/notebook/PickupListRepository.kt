/*
 * Serves the pickup list from a cache in front of a remote source and lets only one remote fetch
 * run at a time. While pickupJob is set, both getters wait on the dispatcher. An update then sets
 * pickupJob, fetches in applicationScope, stores the result and clears the job. The three lateinit
 * fields must be set before either getter is called.
 */
package jp.co.weltalin.android.emg.domain.notebook

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import haas.PickupItem
import app.core.common.base.shared.entity.source.PickupRemoteSource
import app.core.common.base.shared.util.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PickupListRepository : PickupRemoteSource, LifecycleObserver {

    lateinit var remoteSource: PickupRemoteSource
    lateinit var dispatcher: CoroutineDispatcher
    lateinit var applicationScope: CoroutineScope

    private var cache: ApiResult<List<PickupItem>, PickupRemoteSource.Error>? = null
    private var pickupJob: Job? = null

    /**
     * Registration runs on first access of the object.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override suspend fun getPickupListAsync() = withContext(dispatcher) {
        async {
            pickupJob?.join()
            // After a join returns, another caller may already have set a new job, so the check is
            // repeated under the lock.
            while (synchronized(this@PickupListRepository) { pickupJob != null }) {
                pickupJob?.join()
            }
            val cache = cache
            // A failed result is never reused, so a null or failed cache triggers a new fetch.
            if (cache != null && cache.isSuccess) cache else updateAndGetPickupListAsync().await()
        }
    }

    override suspend fun updateAndGetPickupListAsync() = withContext(dispatcher) {
        async {
            pickupJob?.join()  // wait for previous request
            while (synchronized(this@PickupListRepository) { pickupJob != null }) {
                pickupJob?.join()  // wait for previous request
            }
            // placeholder job that marks a request in flight until it is cancelled
            synchronized(this@PickupListRepository) { pickupJob = launch { runCatching { awaitCancellation() } } }
            // Because the fetch runs in applicationScope, it still fills the cache if the caller
            // is cancelled.
            applicationScope.async {
                remoteSource.getPickupListAsync().await().also {
                    cache = it
                    synchronized(this@PickupListRepository) {
                        // Cancelling the placeholder wakes every caller waiting in join.
                        pickupJob?.cancel()
                        pickupJob = null
                    }
                }
            }.await()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Once the process lifecycle reaches ON_STOP, the next read fetches again.
        cache = null
    }
}
