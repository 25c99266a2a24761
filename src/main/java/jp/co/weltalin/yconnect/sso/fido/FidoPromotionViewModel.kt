/*
 * Holds the service-URL fetch state as a StateFlow that starts at None and is exposed to the
 * activity as LiveData. fetchServiceUrl runs the repository call and publishes either its service
 * URL or a failure.
 */
package jp.co.weltalin.yconnect.sso.fido

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import haas.FidoViewState
import haas.completeFlow
import haas.emitFlowValue
import haas.failFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FidoPromotionViewModel : ViewModel() {
    private val serviceUrlFlow = MutableStateFlow<FidoViewState<String?>>(FidoViewState.None)
    val serviceUrlView = serviceUrlFlow.asLiveData()

    fun fetchServiceUrl(
        accessToken: String,
        refreshToken: String,
        idToken: String,
        clientId: String
    ) {
        // The coroutine runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            serviceUrlFlow.completeFlow()
            runCatching {
                FidoRepository.continueAuthorizationFromSession(
                    accessToken, refreshToken, idToken, clientId
                )
            }.onSuccess { authorizationResult ->
                serviceUrlFlow.emitFlowValue(authorizationResult.serviceUrl)
            }.onFailure {
                // Every failure becomes the same FidoPromotionException, and the original cause is
                // not kept.
                serviceUrlFlow.failFlow(FidoPromotionException())
            }
        }
    }
}
