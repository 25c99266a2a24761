/*
 * Receives area cancel and emergency events and runs each one as a coroutine task on the given
 * main dispatcher. All tasks share one parent job, so dispose cancels every task that is still
 * running.
 */
package haas

import java.util.ArrayList

import jp.co.weltalin.android.emg.view.AreaEventActivity

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch

public class AreaEventController(
    val activity: AreaEventActivity,
    val source: AreaEventSource,
    dispatcher: MainCoroutineDispatcher
) : AreaEventHandler {
    /**
     * This is the parent of each launched task, so cancelling it in dispose also stops the tasks.
     */
    val job: CompletableJob = Job()
    val scope: CoroutineScope = CoroutineScope(job.plus(dispatcher))

    override fun dispose() {
        job.cancel()
    }

    override fun areaCanceled(areaInfoList: ArrayList<*>, notice: String?) {
        scope.launch(block = AreaCancelTask(this, notice, areaInfoList))
    }

    override fun areaEmergency(areaInfoList: ArrayList<*>) {
        scope.launch(block = AreaEmergencyTask(areaInfoList, this))
    }
}
