/*
 * Two ViewEvent LiveData channels, one per check; answers reach them through updateValue.
 */
package haas

import androidx.lifecycle.MutableLiveData

/**
 * The refresh-token login's FIDO checks as its view model (IssueRefreshTokenViewModel) holds them:
 * whether this device may sign in with FIDO, and whether to offer the FIDO promotion.
 */
interface FidoFlows {
    val mayVerify: MutableLiveData<ViewEvent>
    val shouldDisplay: MutableLiveData<ViewEvent>
}

/** Posts a check's answer to its screen as a ViewEvent.Success. */
fun MutableLiveData<ViewEvent>.updateValue(value: Any?) {
    // Uses setValue rather than postValue, so callers must be on the main thread.
    this.value = ViewEvent.Success(value)
}
