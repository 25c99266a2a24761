/*
 * Three event shapes: Loading carries nothing, Success carries a value and Error carries an error,
 * each of any type.
 */
package haas

/** A login screen's view-model event, handled once by the screen (EventObserver). */
sealed class ViewEvent : EventWrapper<Any?>() {
    class Loading : ViewEvent()

    class Success<T>(val value: T) : ViewEvent()

    class Error<T>(val error: T) : ViewEvent()
}
