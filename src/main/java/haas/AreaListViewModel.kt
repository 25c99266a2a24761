/*
 * Holds a single-thread executor and an event wrapper, exposed as result. The wrapper is shared
 * with the private field, not copied.
 */
package haas

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AreaListViewModel(app: Application) : AndroidViewModel(app) {
    private val mutableResult = BaseWrapper<ViewEvent>()
    val result: BaseWrapper<ViewEvent> = mutableResult
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object
}
