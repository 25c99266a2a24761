/*
 * Holds the event list as LiveData so it survives configuration changes and a new observer
 * receives the latest list at once.
 */
package haas

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.weltalin.android.emg.model.EventInfo

/** The push history screen's shared events: each new list posted here rebuilds the screen's cells. */
class UiStateViewModel : ViewModel() {
    val eventsLiveData = MutableLiveData<List<EventInfo>>()
}
