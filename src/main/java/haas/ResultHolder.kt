/*
 * Gives the LiveData's two setters one entry point that picks the correct setter for the calling
 * thread.
 */
package haas

import android.os.Looper
import androidx.lifecycle.MediatorLiveData

/**
 * The observable result of a debug use case (DebugAppUseCase): a MediatorLiveData, so view models
 * can add sources to it, whose [set] may be called from any thread (the use cases publish from
 * the IO dispatcher).
 */
open class ResultHolder<T> : MediatorLiveData<T>() {

    /** Sets the value at once on the main thread; from another thread it is posted there. */
    fun set(value: T) {
        // setValue throws IllegalStateException when called off the main thread, hence this check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            // postValue delivers the value on a later pass of the main loop; if it is called
            // several times before then, only the last value is delivered.
            postValue(value)
        }
    }
}
