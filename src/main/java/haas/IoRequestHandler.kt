/*
 * Implements RequestHandler by forwarding each request to a ResponseAdapter on ioDispatcher,
 * Dispatchers.IO unless another is injected.
 */
package haas

import java.util.ArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IoRequestHandler(
    val service: ResponseAdapter,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : RequestHandler {

    override suspend fun request(method: String, args: ArrayList<Any?>): Any {
        return withContext(ioDispatcher) {
            service.sendRequest(method, args)
        }
    }
}
