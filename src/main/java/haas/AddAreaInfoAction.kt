/*
 * Adds the area found by areaId to the stored area list in two suspending steps. First an
 * AreaInfoLoadTask loads entries for the area's formatted name, and AreaInfoLookup picks the entry
 * that matches it. Then that entry goes to AreaStore.addArea, whose callback ends the wait. On
 * every failure or cancel path the coroutine resumes with an exception, so addAreaInfo throws.
 */
package haas

import android.content.Context
import jp.co.weltalin.android.emg.model.AreaInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AddAreaInfoAction constructor(private val areaId: String, private val context: Context) {
    class AddAreaCallback(private val continuation: Continuation<Unit>) : LocationDialogCallbackHolder.Callback {
        override fun onSuccess() {
            continuation.resume(Unit)
        }

        override fun onFailure() {
            continuation.resumeWithException(Exception(""))
        }

        override fun onCancelled() {
            continuation.resumeWithException(Exception(""))
        }
    }

    class AreaInfoLookup(
        private val task: AreaInfoLoadTask,
        private val waiter: Continuation<AreaInfo>,
        private val info: AreaInfo
    ) : AreaLoadListenerHolder.DownloadListener {
        override fun onSuccess() {
            // Entries are matched by jis only. With no match, or an empty list, the waiting
            // coroutine resumes with an exception instead of a value.
            task.areaInfoList.firstOrNull { it.jis == info.jis }?.let(waiter::resume)
                ?: waiter.resumeWithException(Exception(""))
        }

        override fun onError(code: Int, subCode: Int) {
            waiter.resumeWithException(Exception(""))
        }
    }

    suspend fun addAreaInfo() {
        val area = EmgDataAccess.getInstance().findArea(areaId) ?: throw Exception("")
        val info: AreaInfo = suspendCoroutine { waiter ->
            AreaInfoLoadTask(context, AreaNameFormatter.format(area.name)).apply {
                listener = AreaInfoLookup(this, waiter, area)
            }.execute()
        }

        suspendCoroutine<Unit> { continuation ->
            AreaStore.addArea(context, info, AddAreaCallback(continuation))
            // Moves the entry at the last index to the front. For example, a count of 3 moves
            // index 2. With a count of 0, nothing is moved.
            AreaStore.countAreas(context).takeIf { it > 0 }?.let { AreaStore.moveAreaToFront(context, it - 1) }
        }
    }
}
