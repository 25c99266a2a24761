package haas

import android.app.Application
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AreaListViewModel(app: Application) : BaseViewModel(app) {
    private val mutableResult = BaseWrapper<Resource<Event<Unit>>>()
    val result: BaseWrapper<Resource<Event<Unit>>> = mutableResult
    /**
     * A single thread runs submitted work one task at a time, in submission order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object
}
