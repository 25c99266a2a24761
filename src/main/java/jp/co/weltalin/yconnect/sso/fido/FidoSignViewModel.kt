/*
 * Drives FIDO sign-in with two flows: a PendingIntent flow for launching the authenticator and a
 * Uri flow for the next page, each exposed to the UI as LiveData. getSignPendingIntent and sign
 * start coroutines in viewModelScope and hand the ViewModel itself, together with their arguments,
 * to functions that take it as a parameter. handleSuccessResponse turns a successful assertion
 * Intent into an AssertionResultRequest. It then maps the server status either to a Uri or to a
 * FidoSignException.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import haas.CommonUtils
import haas.FidoViewState
import jp.co.weltalin.yconnect.sso.fido.request.AssertionInfo
import jp.co.weltalin.yconnect.sso.fido.request.AssertionInfoResponse
import jp.co.weltalin.yconnect.sso.fido.request.AssertionResultRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FidoSignViewModel(
    app: Application
): AndroidViewModel(app) {
    /**
     * Starts as FidoViewState.None; as a StateFlow it keeps only the latest state.
     */
    internal val pendingIntentEvent = MutableStateFlow<FidoViewState<PendingIntent>>(FidoViewState.None)
    val pendingIntentEventView = pendingIntentEvent.asLiveData()

    internal val uriEvent = MutableStateFlow<FidoViewState<Uri>>(FidoViewState.None)
    val uriEventView = uriEvent.asLiveData()

    /** Fetches the sign-in's pending intent (fetchSignPendingIntent), reported on pendingIntentEventView. */
    fun getSignPendingIntent(context: Context, accessToken: String?, cookie: String?, clientId: String, serviceUrl: String?) {
        // this@FidoSignViewModel is needed here because inside launch, this refers to the
        // CoroutineScope, not the ViewModel.
        viewModelScope.launch { fetchSignPendingIntent(this@FidoSignViewModel, context, accessToken, cookie, clientId, serviceUrl) }
    }

    /** Sends the authenticator's assertion (handleSignResult), reported on uriEventView. */
    fun sign(cookie: String?, resultCode: Int, data: Intent?, clientId: String) {
        viewModelScope.launch { handleSignResult(this@FidoSignViewModel, cookie, resultCode, data, clientId) }
    }

    /**
     * 認証器のアサーション結果を送信し、遷移先のURLを返す
     * @param nonce nonce
     * @param accessToken アクセストークン
     * @param intent 認証器からの結果
     */
    internal suspend fun handleSuccessResponse(
        nonce: String,
        accessToken: String,
        intent: Intent
    ): Uri {
        // Any failure reading the assertion becomes SYSTEM_ERROR. Unlike FidoRegisterException,
        // FidoSignException carries no session.
        val authenticatorAssertion = try {
            CommonUtils.getAuthenticatorAssertion(intent)
        } catch (e: Throwable) {
            throw FidoSignException(FidoSignError.SYSTEM_ERROR)
        }

        // Unlike registration, there is no rawId and the signature is added. No display name is
        // sent either.
        val data = AssertionInfo(
            id = authenticatorAssertion.keyId,
            response = AssertionInfoResponse(
                authenticatorData = authenticatorAssertion.authenticatorData,
                clientDataJSON = authenticatorAssertion.clientDataJson,
                signature = authenticatorAssertion.signature
            )
        )

        val request = AssertionResultRequest(
            assertionInfo = data,
            ckey = nonce
        )

        // Any throw from the repository call becomes REQUEST_ASSERTION_RESULT_ERROR.
        val assertionResult = try {
            FidoRepository.requestAssertionResult(
                request,
                accessToken
            )
        } catch (e: Throwable) {
            throw FidoSignException(FidoSignError.REQUEST_ASSERTION_RESULT_ERROR)
        }

        // Only "P9023" yields a Uri, while "P1253" and "P2000" map to their own errors. Any other
        // status is SYSTEM_ERROR, including the register success code "P9022" and "P1000", which
        // registration maps to LIMIT_OVER_ERROR.
        return when (assertionResult.status) {
            "P9023" -> {
                Uri.parse(assertionResult.url)
            }
            "P1253" -> {
                throw FidoSignException(FidoSignError.INVALID_COOKIE_ERROR)
            }
            "P2000" -> {
                throw FidoSignException(FidoSignError.LIMIT_ANTISM_OVER_ERROR)
            }
            else -> {
                throw FidoSignException(FidoSignError.SYSTEM_ERROR)
            }
        }
    }

    companion object
}
