package jp.co.weltalin.yconnect.sso.fido

import android.content.Context
import android.os.Looper
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import haas.FC
import haas.Fido2ApiClient
import haas.v6
import jp.co.weltalin.yconnect.sso.PassportFlowType
import jp.co.weltalin.yconnect.sso.fido.request.AttestationOptionsRequest
import jp.co.weltalin.yconnect.sso.fido.response.AttestationOptionsResponse
import kotlinx.coroutines.tasks.await

/**
 * Runs the registration steps in order and stops at the first failure, reporting it once on
 * pendingIntentEvent.
 */
suspend fun FidoRegisterViewModel.getRegisterPendingIntentResult(
    context: Context,
    yid: String?,
    serviceId: String?,
    cookies: String?,
    displayName: String?,
) {
    pendingIntentEvent.complete()
    val client = Fido2ApiClient(
        context,
        Fido2ApiClient.i,
        null,
        FC.a(v6(5), Looper.getMainLooper()),
    )
    // Availability is checked before login, so a device without a verifying platform authenticator
    // reports NOT_AVAILABLE_ERROR even when the user is logged out.
    val available: Boolean = client.isUserVerifyingPlatformAuthenticatorAvailable.await()
    if (!available) {
        pendingIntentEvent.fail(
            error = FidoRegisterException(
                error = FidoRegisterError.NOT_AVAILABLE_ERROR,
                session = null,
            )
        )
        return
    }
    if (yid == null || serviceId == null) {
        pendingIntentEvent.fail(
            error = FidoRegisterException(
                error = FidoRegisterError.NOT_LOGGED_IN_ERROR,
                session = null,
            )
        )
        return
    }
    // getOrElse returns from the whole function after onFailure has already failed the event.
    val session = runCatching {
        FidoRepository.fetchSession(
            yid = yid,
            flowType = PassportFlowType.REG,
            userDisplayLabel = displayName,
            serviceId = serviceId,
        )
    }.onFailure {
        it.message
        pendingIntentEvent.fail(
            error = FidoRegisterException(
                error = FidoRegisterError.FETCH_SESSION_ERROR,
                session = null,
            )
        )
    }.getOrElse { return }
    // Stored so that an authenticator error in registerResult can report this session.
    serviceUrl = session
    val options = AttestationOptionsRequest(
        session = session,
        cookies = cookies,
    )
    val response: AttestationOptionsResponse = runCatching {
        FidoRepository.fetchAttestationOptions(
            attestationOptionsRequest = options,
            serviceId = serviceId,
        )
    }.onFailure {
        it.message
        pendingIntentEvent.fail(
            error = FidoRegisterException(
                error = FidoRegisterError.FETCH_ATTESTATION_OPTIONS_ERROR,
                session = null,
            )
        )
    }.getOrElse { return }
    // Any code other than P9001 is treated as a failure; codes without a specific mapping become
    // SYSTEM_ERROR.
    if (response.code != "P9001") {
        val error: FidoRegisterError = when (response.code) {
            "P1253" -> {
                FidoRegisterError.INVALID_COOKIE_ERROR
            }
            "P2000" -> {
                FidoRegisterError.LIMIT_ANTISM_OVER_ERROR
            }
            else -> FidoRegisterError.SYSTEM_ERROR
        }
        pendingIntentEvent.fail(
            error = FidoRegisterException(
                error = error,
                session = null,
            )
        )
        return
    }
    // A response that cannot be converted to creation options is reported as a parse error,
    // separately from a fetch error.
    val creationOptions: PublicKeyCredentialCreationOptions = runCatching {
        response.convertTo()
    }.onFailure {
        it.message
        pendingIntentEvent.fail(
            error = FidoRegisterException(
                error = FidoRegisterError.PARSE_ATTESTATION_OPTIONS_ERROR,
                session = null,
            )
        )
    }.getOrElse { return }
    // The pending intent is emitted only after every earlier step has succeeded.
    runCatching {
        client.getRegisterPendingIntent(creationOptions).await()
    }.onFailure {
        it.message
        pendingIntentEvent.fail(
            error = FidoRegisterException(
                error = FidoRegisterError.ISSUE_PENDING_INTENT_ERROR,
                session = null,
            )
        )
    }.onSuccess {
        pendingIntentEvent.emit(it)
    }
}
