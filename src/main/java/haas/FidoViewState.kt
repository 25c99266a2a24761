/*
 * Each state is its own EventWrapper content, so it carries its own handled flag; the extension
 * functions set a StateFlow to Loading, Success or Error.
 */
package haas

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The state of one FIDO step that a view model shows its screen: nothing yet, loading, the
 * result, or the error. Each state is an event that the screen handles once (EventObserver).
 */
sealed class FidoViewState<out T> : EventWrapper<Any?>() {
    object None : FidoViewState<Nothing>()

    class Loading : FidoViewState<Nothing>()

    class Success<out T>(val value: T) : FidoViewState<T>()

    class Error(val error: Throwable) : FidoViewState<Nothing>()
}

/** A new request starts: the state is loading. */
fun <T> MutableStateFlow<FidoViewState<T>>.completeFlow() {
    // A fresh Loading every time: a new instance is a distinct StateFlow value, so collectors see
    // it even after an earlier Loading.
    value = FidoViewState.Loading()
}

fun <T> MutableStateFlow<FidoViewState<T>>.emitFlowValue(result: T) {
    value = FidoViewState.Success(result)
}

fun <T> MutableStateFlow<FidoViewState<T>>.failFlow(cause: Throwable) {
    value = FidoViewState.Error(cause)
}
