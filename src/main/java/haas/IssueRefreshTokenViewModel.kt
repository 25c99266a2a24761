/*
 * Exposes two read-only LiveData streams backed by private MutableLiveData and passes itself to
 * the SSO library's checks as FidoFlows. shouldDisplay and mayVerify return those same
 * MutableLiveData, so whatever the library posts through them appears in promotionState and
 * fidoState. Each check runs in viewModelScope and is cancelled when the ViewModel is cleared.
 */
package haas

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import jp.co.weltalin.yconnect.sso.mayVerifyForFidoAvailable as checkMayVerify
import jp.co.weltalin.yconnect.sso.shouldDisPlayFidoPromotion as checkPromotion

/**
 * The refresh-token login's checks: whether to offer the FIDO promotion (promotionState) and
 * whether this device may sign in with FIDO (fidoState), each posted once as a ViewEvent.
 */
class IssueRefreshTokenViewModel : ViewModel(), FidoFlows {
    private val promotion = MutableLiveData<ViewEvent>()
    val promotionState: LiveData<ViewEvent> = promotion

    private val fido = MutableLiveData<ViewEvent>()
    val fidoState: LiveData<ViewEvent> = fido

    override val shouldDisplay: MutableLiveData<ViewEvent> get() = promotion
    override val mayVerify: MutableLiveData<ViewEvent> get() = fido

    fun shouldDisPlayFidoPromotion(context: Context) {
        viewModelScope.launch {
            // runCatching turns a thrown error into ViewEvent.Error on the same LiveData; setting
            // value directly works because viewModelScope runs on the main thread.
            runCatching { checkPromotion(context, this@IssueRefreshTokenViewModel) }
                .onFailure { promotion.value = ViewEvent.Error(it) }
        }
    }

    fun mayVerifyForFidoAvailable(context: Context) {
        viewModelScope.launch {
            runCatching { checkMayVerify(context, this@IssueRefreshTokenViewModel) }
                .onFailure { fido.value = ViewEvent.Error(it) }
        }
    }
}
