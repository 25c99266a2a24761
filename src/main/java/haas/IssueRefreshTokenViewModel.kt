package haas

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.weltalin.yconnect.sso.fido.FidoUtil
import kotlinx.coroutines.launch

/**
 * The refresh-token login's checks: whether to offer the FIDO promotion (promotionState) and
 * whether this device may sign in with FIDO (fidoState), each posted once as a ViewEvent.
 */
class IssueRefreshTokenViewModel : ViewModel() {
    private val promotion = MutableLiveData<ViewEvent>()
    val promotionState: LiveData<ViewEvent> = promotion

    private val fido = MutableLiveData<ViewEvent>()
    val fidoState: LiveData<ViewEvent> = fido

    fun shouldDisPlayFidoPromotion(context: Context) {
        viewModelScope.launch {
            runCatching { FidoUtil.shouldDisplayPromotion(context) }
                .onSuccess { promotion.value = ViewEvent.Success(it) }
                .onFailure { promotion.value = ViewEvent.Error(it) }
        }
    }

    fun mayVerifyForFidoAvailable(context: Context) {
        viewModelScope.launch {
            runCatching { FidoUtil.mayVerifyAvailable(context) }
                .onSuccess { fido.value = ViewEvent.Success(it) }
                .onFailure { fido.value = ViewEvent.Error(it) }
        }
    }
}
