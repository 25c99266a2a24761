/*
 * Holds the state of FIDO registration: one flow carries the PendingIntent that opens the
 * authenticator and another carries the Uri to move to after registering, and the UI sees each as
 * LiveData. The public methods start coroutines in viewModelScope, so that work is cancelled when
 * the ViewModel is cleared. handleSuccessResponse does the server half of a successful
 * authenticator result: it builds an attestation request from the returned Intent and maps the
 * reply's status either to a Uri or to a FidoRegisterException whose session is null.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import haas.CommonUtils
import haas.FidoViewState
import jp.co.weltalin.yconnect.sso.fido.request.AttestationResultRequest
import jp.co.weltalin.yconnect.sso.fido.request.CredentialInfo
import jp.co.weltalin.yconnect.sso.fido.request.CredentialInfoResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * FIDOレジスタ画面のViewModel
 * @param app Application
 */
class FidoRegisterViewModel(
    app: Application
): AndroidViewModel(app) {
    var serviceUrl: String? = null

    /**
     * Starts as FidoViewState.None. Because it is a StateFlow, only the latest value is kept, and
     * setting an equal value again emits nothing new.
     */
    internal val pendingIntentEvent = MutableStateFlow<FidoViewState<PendingIntent>>(FidoViewState.None)
    /**
     * asLiveData collects the flow on the main thread while the LiveData is observed.
     */
    val pendingIntentEventView = pendingIntentEvent.asLiveData()

    internal val uriEvent = MutableStateFlow<FidoViewState<Uri>>(FidoViewState.None)
    val uriEventView = uriEvent.asLiveData()

    /** Fetches the registration's pending intent (getRegisterPendingIntentResult), reported on pendingIntentEventView. */
    fun getRegisterPendingIntent(context: Context, accessToken: String?, cookie: String?, clientId: String, serviceUrl: String?) {
        viewModelScope.launch { getRegisterPendingIntentResult(context, accessToken, cookie, clientId, serviceUrl) }
    }

    /** Registers the authenticator's result (registerResult), reported on uriEventView. */
    fun register(cookie: String?, resultCode: Int, data: Intent?, clientId: String) {
        viewModelScope.launch { registerResult(cookie, resultCode, data, clientId) }
    }

    /**
     * 認証器のアテステーション結果を送信し、遷移先のURLを返す
     * @param nonce nonce
     * @param accessToken アクセストークン
     * @param intent 認証器からの結果
     */
    internal suspend fun handleSuccessResponse(
        nonce: String,
        accessToken: String,
        intent: Intent
    ): Uri {
        // Any failure while reading the attestation from the Intent, Errors included, becomes
        // SYSTEM_ERROR, so callers only ever see FidoRegisterException from this step.
        val authenticatorAttestation = try {
            CommonUtils.getAuthenticatorAttestation(intent)
        } catch (e: Throwable) {
            throw FidoRegisterException(FidoRegisterError.SYSTEM_ERROR, null)
        }

        // The authenticator's key id is sent as both id and rawId.
        val data = CredentialInfo(
            id = authenticatorAttestation.keyId,
            rawId = authenticatorAttestation.keyId,
            response = CredentialInfoResponse(
                attestationObject = authenticatorAttestation.attestationObject,
                clientDataJSON = authenticatorAttestation.clientDataJson
            )
        )

        // Build.MODEL, the device model name, is sent as the display name, and the nonce is sent
        // as ckey.
        val request = AttestationResultRequest(
            credentialInfo = data,
            dispName = Build.MODEL,
            ckey = nonce
        )

        // Any throw from the repository call becomes REQUEST_ATTESTATION_RESULT_ERROR.
        val attestationResult = try {
            FidoRepository.requestAttestationResult(
                request,
                accessToken
            )
        } catch (e: Throwable) {
            throw FidoRegisterException(FidoRegisterError.REQUEST_ATTESTATION_RESULT_ERROR, null)
        }

        // Only status "P9022" yields a Uri. For example, "P1000" throws LIMIT_OVER_ERROR, and the
        // sign-in success code "P9023" or any unknown status falls to SYSTEM_ERROR.
        return when (attestationResult.status) {
            "P9022" -> {
                Uri.parse(attestationResult.url)
            }
            "P1253" -> {
                throw FidoRegisterException(FidoRegisterError.INVALID_COOKIE_ERROR, null)
            }
            "P1000" -> {
                throw FidoRegisterException(FidoRegisterError.LIMIT_OVER_ERROR, null)
            }
            "P2000" -> {
                throw FidoRegisterException(FidoRegisterError.LIMIT_ANTISM_OVER_ERROR, null)
            }
            else -> {
                throw FidoRegisterException(FidoRegisterError.SYSTEM_ERROR, null)
            }
        }
    }

    companion object
}
