/*
 * Picks which connected app should own periodic jobs and restarts jobs on that set. It runs only
 * when this process's package is the most recent scheduler among apps on the highest SDK version.
 * Every connection is closed and unbound at the end of each run.
 */
package jp.co.weltalin.android.haas.domain

import android.content.Context
import java.util.concurrent.CancellationException
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.data.AppStatusRepository
import jp.co.weltalin.android.haas.data.ServiceConn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class SetScheduleUseCase(private val context: Context) :
    UseCase<SetScheduleUseCaseParameter, Unit>() {
    private val repository = AppStatusRepository(context)
    /**
     * Set by execute before bind runs; bind reads it, so calling bind first would throw.
     */
    private lateinit var selector: JobAppSelector

    private suspend fun bind() {
        // MUTEX lives in the companion object, so runs from every instance in the process are
        // serialized.
        MUTEX.withLock {
            var connections: List<ServiceConn> = emptyList()
            try {
                val appStatus = repository.getAppStatus()
                connections = appStatus.first
                val apps = appStatus.second

                // For example, with A(sdk 3, time 10), B(sdk 3, time 20) and C(sdk 2, time 30),
                // only B proceeds. With no apps the result is null, so the run returns.
                val maxSdkVersion = apps.map { it.sdkVersionCode }.maxOrNull()
                val latestSdkApps = apps.filter { it.sdkVersionCode == maxSdkVersion }
                val mostRecentlyUsedApp = latestSdkApps.maxByOrNull { it.lastScheduledTime }
                if (context.packageName != mostRecentlyUsedApp?.packageName) {
                    return
                }

                val selected = selector.select(apps)
                // Every job is stopped first, so apps left out of the selection stay stopped.
                connections.forEach { it.stopJob() }
                selected.forEach {
                    // A selected app with no matching connection is skipped.
                    val target = connections.firstOrNull { cn -> cn.packageName == it.packageName } ?: return@forEach
                    target.startJob(it.options)
                }
            } catch (e: CancellationException) {
                SdkLog.debug(TAG, "cancellation.")
            } catch (e: Exception) {
                SdkLog.warn(TAG, "schedule error.", e)
            } finally {
                // This also runs after the early return, so connections are released on every
                // path.
                connections.forEach {
                    it.close()
                    context.unbindService(it)
                }
            }
        }
    }

    override suspend fun execute(parameter: SetScheduleUseCaseParameter) {
        this.selector = JobAppSelector(parameter.storeVisitSelector, parameter.haasSelector)
        bind()
    }

    companion object {
        private const val TAG = "SetScheduleUseCase"
        private val MUTEX = Mutex()
    }
}
