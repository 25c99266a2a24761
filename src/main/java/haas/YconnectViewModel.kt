/*
 * switchAccount publishes Loading, runs switchTo on the IO dispatcher, then publishes Done or
 * Error. switchTo signals every failure by throwing, mostly as a SwitchAccountException that
 * carries the error kind.
 */
package haas

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import jp.co.weltalin.yconnect.sso.SwitchAccountError
import jp.co.weltalin.yconnect.sso.SwitchAccountException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** SwitchAccountActivity's state, each handled once by the screen (EventObserver). */
sealed class State : EventWrapper<Any?>() {
    class Loading : State()

    class Done : State()

    class Error(val exception: Exception) : State()
}

/**
 * The account switch of SwitchAccountActivity: another account stored in this app becomes the
 * current one, its token is renewed where it expired, and its web login cookies are synced
 * through the sign-in server's smart-login endpoint (SsoLoginParams, SWITCH_ACCOUNT).
 */
class YconnectViewModel(app: Application) : AndroidViewModel(app) {
    private val mutableState = MutableLiveData<State>()
    val state: LiveData<State> = mutableState

    fun switchAccount(yid: String?) {
        mutableState.value = State.Loading()
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { switchTo(yid) } }
            // Set after withContext returns, back on viewModelScope's main dispatcher; a Throwable
            // that is not an Exception is wrapped, so Error always holds an Exception.
            mutableState.value = result.fold({ State.Done() }, { State.Error(it as? Exception ?: Exception(it)) })
        }
    }

    private fun switchTo(yid: String?) {
        val context = getApplication<Application>()
        val manager = YJLoginManager.getInstance()
        val store = AccountSecretStore.getInstance()
        // An empty id, or one with no stored tokens, needs a new login, and nothing has been
        // changed yet at this point.
        if (TextUtils.isEmpty(yid) || store.loadTokens(context, yid) == null) {
            throw SwitchAccountException(SwitchAccountError.NEED_RELOGIN_ERROR)
        }
        // The current user is switched before the token work, so a failure below leaves the new id
        // stored as current.
        store.saveCurrentUserId(context, yid)
        val accessToken = try {
            // A refresh happens only for an expired token; the current token is read in both
            // cases.
            if (manager.isAccessTokenExpired(context)) manager.refreshAccessToken(context)
            manager.getCurrentAccessToken(context)
        } catch (e: RefreshTokenException) {
            // A failure that needs reauthentication asks for a new login; every other refresh
            // failure counts as a network error.
            throw SwitchAccountException(if (e.needsReauthentication()) SwitchAccountError.NEED_RELOGIN_ERROR else SwitchAccountError.NETWORK_ERROR)
        }
        // The stored shared nonce wins; the manager's snonce is used only when none is stored.
        val snonce = store.getSharedNonce(context) ?: manager.snonce
        val cookies = try {
            val location = SsoLoginParams(accessToken, snonce, "suggest", null, manager.getClientId(), "6.11.0", SSOLoginTypeDetail.SWITCH_ACCOUNT, 2).redirectLocation
            // An error address as the redirect target is a server error; because it is thrown
            // inside the try, it passes the IOException catch unchanged.
            if (SsoLoginParams.isErrorUrl(location)) throw SwitchAccountException(SwitchAccountError.SYSTEM_SERVER_ERROR)
            SsoLoginParams.followRedirects(location, LocationCookies.readCookie(context))
        } catch (e: IOException) {
            throw SwitchAccountException(SwitchAccountError.NETWORK_ERROR)
        }
        @Suppress("UNCHECKED_CAST")
        LocationCookies.setCookies(context, cookies as List<String>?)
    }
}
