/*
 * Runs the first half of a FIDO2 registration and reports one outcome per call through
 * pendingIntentEvent. It checks for a platform authenticator and for login credentials. It then
 * fetches a session and attestation options from FidoRepository and turns those options into
 * creation options. Finally it asks Fido2ApiClient for a registration PendingIntent. Each step
 * that fails reports a FidoRegisterException naming that step and returns at once. The fetched
 * session is stored in serviceUrl for registerResult.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.content.Context
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.fido.fido2.Fido2ApiClient
import haas.completeFlow
import haas.emitFlowValue
import haas.failFlow
import jp.co.weltalin.yconnect.sso.PassportFlowType
import jp.co.weltalin.yconnect.sso.fido.request.AttestationOptionsRequest
import jp.co.weltalin.yconnect.sso.fido.response.AttestationOptionsResponse
import kotlinx.coroutines.tasks.await

internal suspend fun FidoRegisterViewModel.getRegisterPendingIntentResult(
    context: Context,
    accessToken: String?,
    cookie: String?,
    clientId: String,
    serviceUrl: String?,
) {
    pendingIntentEvent.completeFlow()
    val client = Fido2ApiClient(context)
    // await suspends on the Play Services Task, so an exception from this check propagates out of
    // the function instead of going through pendingIntentEvent.
    val available: Boolean = client.isUserVerifyingPlatformAuthenticatorAvailable().await()
    if (!available) {
        pendingIntentEvent.failFlow(
            FidoRegisterException(
                error = FidoRegisterError.NOT_AVAILABLE_ERROR,
                session = null,
            )
        )
        return
    }
    // The access token is needed for fetchSession and the cookie for both repository calls.
    if (accessToken == null || cookie == null) {
        pendingIntentEvent.failFlow(
            FidoRegisterException(
                error = FidoRegisterError.NOT_LOGGED_IN_ERROR,
                session = null,
            )
        )
        return
    }
    // onFailure reports the failure first, then getOrElse returns from the whole function, so no
    // later step runs without a session.
    val session = runCatching {
        FidoRepository.fetchSession(accessToken, PassportFlowType.REG, serviceUrl, cookie)
    }.onFailure {
        it.message
        pendingIntentEvent.failFlow(
            FidoRegisterException(
                error = FidoRegisterError.FETCH_SESSION_ERROR,
                session = null,
            )
        )
    }.getOrElse { return }
    // Kept on the view model because registerResult attaches it to the exception when the
    // authenticator returns an error.
    this.serviceUrl = session
    val options = AttestationOptionsRequest(
        session = session,
        ckey = clientId,
    )
    val response: AttestationOptionsResponse = runCatching {
        FidoRepository.fetchAttestationOptions(
            request = options,
            session = cookie,
        )
    }.onFailure {
        it.message
        pendingIntentEvent.failFlow(
            FidoRegisterException(
                error = FidoRegisterError.FETCH_ATTESTATION_OPTIONS_ERROR,
                session = null,
            )
        )
    }.getOrElse { return }
    // Any status other than P9001 stops the flow. Two statuses get specific errors and every other
    // status becomes SYSTEM_ERROR.
    if (response.status != "P9001") {
        val error: FidoRegisterError = when (response.status) {
            "P1253" -> {
                FidoRegisterError.INVALID_COOKIE_ERROR
            }
            "P2000" -> {
                FidoRegisterError.LIMIT_ANTISM_OVER_ERROR
            }
            else -> FidoRegisterError.SYSTEM_ERROR
        }
        pendingIntentEvent.failFlow(
            FidoRegisterException(
                error = error,
                session = null,
            )
        )
        return
    }
    // Malformed options make the conversion throw, which is reported as
    // PARSE_ATTESTATION_OPTIONS_ERROR instead of escaping the coroutine.
    val creationOptions: PublicKeyCredentialCreationOptions = runCatching {
        response.toCreationOptions()
    }.onFailure {
        it.message
        pendingIntentEvent.failFlow(
            FidoRegisterException(
                error = FidoRegisterError.PARSE_ATTESTATION_OPTIONS_ERROR,
                session = null,
            )
        )
    }.getOrElse { return }
    runCatching {
        client.getRegisterPendingIntent(creationOptions).await()
    }.onFailure {
        it.message
        pendingIntentEvent.failFlow(
            FidoRegisterException(
                error = FidoRegisterError.ISSUE_PENDING_INTENT_ERROR,
                session = null,
            )
        )
    }.onSuccess {
        // This is the only value the function emits to pendingIntentEvent.
        pendingIntentEvent.emitFlowValue(it)
    }
}
