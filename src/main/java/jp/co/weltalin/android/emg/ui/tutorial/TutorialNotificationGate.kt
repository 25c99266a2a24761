/*
 * Groups the notification step's handling of a denied permission with the view model that carries
 * its navigation events.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The notification step's answer to a denied notification permission, and its event flow. */
object TutorialNotificationGate {
    /** Denied with no way to ask again: the dialog that leads to the app's notification settings. */
    fun onPermissionDenied(view: PushTutorialView) {
        view.showNotificationDialog()
    }

    /** The step's events; an emitted value (the dialog declined) moves on to the location step. */
    class PushTutorialUiState : ViewModel() {
        /**
         * With no replay, a value emitted while nothing collects is dropped.
         */
        val events = MutableSharedFlow<Unit>()
        /**
         * The same flow, typed read-only for collectors.
         */
        val navigationEvents: SharedFlow<Unit> = events
    }
}
