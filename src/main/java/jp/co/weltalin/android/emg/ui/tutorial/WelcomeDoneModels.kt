/*
 * Holds the done screen's view model, which turns the next button's tap into one navigation event.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object WelcomeDoneModels {
    /** The done screen's navigation: each emitted value sends the screen on to home. */
    class WelcomeDoneViewModel : ViewModel() {
        /**
         * One buffer slot lets tryEmit succeed while the collector is busy.
         */
        val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
        val navigationEvent: SharedFlow<Unit> = events
    }
}
