/*
 * Flow collector that, for every emitted value, sends WelcomeDoneActivity on to the area event
 * screen.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import kotlinx.coroutines.flow.FlowCollector

class ActivityFinishCollector<T>(
    private val activity: WelcomeDoneActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        activity.navigateToAreaEvent()
    }
}
