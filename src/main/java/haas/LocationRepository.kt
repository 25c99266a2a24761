/*
 * Wraps a local store and a remote source behind LocationSource and runs each suspend call on
 * Dispatchers.IO. Reading the location and clearing the link go to localSource, and linking a
 * token goes to remoteSource. Two non-suspending helpers start this work in a scope the caller
 * supplies, so callers that cannot suspend can use it.
 */
package haas

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyLocationRepositoryImpl(
        private val remoteSource: TypeInfoLocalDataSource,
        private val localSource: MyLocationStore
) : LocationSource {

        /**
         * Fixed rather than passed in, so every call here switches to the IO pool.
         */
        private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

        override suspend fun fetchMyLocation() = withContext(ioDispatcher) {
                localSource.getMyLocation()
        }

        override suspend fun linkJis(token: String) =
                withContext(ioDispatcher) {
                        remoteSource.linkJis(token)
                }

        /**
         * Block body, so the result of the store call is discarded and this returns Unit.
         */
        override suspend fun clearLinkJis() {
                withContext(ioDispatcher) {
                        localSource.clearLinkJis()
                }
        }

        /**
         * Returns at once without waiting. Completion and failures are left to the given scope.
         */
        fun clearLinkJisForJava(scope: CoroutineScope) {
                scope.launch {
                        clearLinkJis()
                }
        }

        fun launchTokenCallback(
                token: String,
                scope: CoroutineScope,
                callbackDispatcher: MainCoroutineDispatcher,
                callback: (Any?) -> Unit
        ) {
                // Runs on the given dispatcher, so the callback receives linkJis's result on that
                // dispatcher.
                scope.launch(callbackDispatcher) {
                        // linkJis switches to the IO dispatcher itself
                        callback(linkJis(token))
                }
        }
}
