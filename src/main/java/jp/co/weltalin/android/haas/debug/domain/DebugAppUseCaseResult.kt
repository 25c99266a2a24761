/*
 * Result states for the debug use cases. The two helper extensions read the data or the loading
 * flag from a possibly null result.
 */
package jp.co.weltalin.android.haas.debug.domain

sealed class DebugAppUseCaseResult<R> {
    class Loading<T> : DebugAppUseCaseResult<T>()
    data class Success<T>(val data: T) : DebugAppUseCaseResult<T>()
    data class Error(val exception: Exception) : DebugAppUseCaseResult<Nothing>()

    companion object {
        /**
         * Returns null when the receiver is null, Loading or Error.
         */
        fun <T> DebugAppUseCaseResult<out T>?.getData(): T? {
            return (this as? DebugAppUseCaseResult.Success)?.data
        }

        /**
         * False for null, Success and Error.
         */
        fun <T> DebugAppUseCaseResult<out T>?.isLoading(): Boolean {
            return this is DebugAppUseCaseResult.Loading
        }
    }

}
