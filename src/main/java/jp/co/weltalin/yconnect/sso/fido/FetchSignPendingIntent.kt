/*
 * Builds the PendingIntent that opens the FIDO2 sign (assertion) screen and publishes it on the
 * view model's pendingIntentEvent. The steps run in a fixed order: check the device authenticator,
 * require a login id and access token, fetch a session, fetch assertion options for that session,
 * check the status and the credential list, convert the response to request options, then ask
 * Fido2ApiClient for the intent. Any failed step reports one FidoSignError through failFlow and
 * returns at once. Only a run where every step succeeds reaches emitFlowValue.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.content.Context
import com.google.android.gms.fido.fido2.Fido2ApiClient
import haas.completeFlow
import haas.emitFlowValue
import haas.failFlow
import jp.co.weltalin.yconnect.sso.PassportFlowType
import jp.co.weltalin.yconnect.sso.fido.request.AssertionOptionsRequest
import kotlinx.coroutines.tasks.await

internal suspend fun fetchSignPendingIntent(
    viewModel: FidoSignViewModel,
    context: Context,
    optionLoginId: String?,
    optionAccessToken: String?,
    clientId: String,
    origin: String?,
) {
    // This runs before any check, so it happens on every path, including each early return below.
    viewModel.pendingIntentEvent.completeFlow()

    val fido2AuthenticatorClient = Fido2ApiClient(context)

    // The device check comes before any network call, so a device without a user-verifying
    // platform authenticator gets NOT_AVAILABLE_ERROR without contacting the server.
    val isPlatformAuthenticatorAvailable = fido2AuthenticatorClient
        .isUserVerifyingPlatformAuthenticatorAvailable()
        .await()
    if (!isPlatformAuthenticatorAvailable) {
        viewModel.pendingIntentEvent.failFlow(FidoSignException(FidoSignError.NOT_AVAILABLE_ERROR))
        return
    }

    if (optionLoginId == null || optionAccessToken == null) {
        viewModel.pendingIntentEvent.failFlow(FidoSignException(FidoSignError.NOT_LOGGED_IN_ERROR))
        return
    }

    // runCatching turns any exception from the session fetch into FETCH_SESSION_ERROR instead of
    // letting it reach the caller.
    val fetchSessionResult = runCatching {
        FidoRepository.fetchSession(optionLoginId, PassportFlowType.AUTH, origin, optionAccessToken)
    }
    val session = fetchSessionResult.getOrElse {
        it.message
        viewModel.pendingIntentEvent.failFlow(FidoSignException(FidoSignError.FETCH_SESSION_ERROR))
        return
    }

    // The session from the previous step, with clientId as ckey, ties this options request to that
    // session.
    val assertionOptionsRequest = AssertionOptionsRequest(session = session, ckey = clientId)
    val fetchAssertionOptionsResponseResult =
        runCatching { FidoRepository.fetchAssertionOptions(assertionOptionsRequest, optionAccessToken) }
    val fetchAssertionOptionsResponse = fetchAssertionOptionsResponseResult.getOrElse {
        it.message
        viewModel.pendingIntentEvent.failFlow(FidoSignException(FidoSignError.FETCH_ASSERTION_OPTIONS_ERROR))
        return
    }

    // Status codes returned by the assertion options API
    when (fetchAssertionOptionsResponse.status) {
        "P9001" -> Unit
        "P1253" -> {
            // Only "P9001" lets the flow go on. "P1253" and "P2000" map to their own errors, and
            // every other status, including an unknown one, maps to SYSTEM_ERROR.
            viewModel.pendingIntentEvent.failFlow(FidoSignException(FidoSignError.INVALID_COOKIE_ERROR))
            return
        }
        "P2000" -> {
            viewModel.pendingIntentEvent.failFlow(FidoSignException(FidoSignError.LIMIT_ANTISM_OVER_ERROR))
            return
        }
        else -> {
            viewModel.pendingIntentEvent.failFlow(FidoSignException(FidoSignError.SYSTEM_ERROR))
            return
        }
    }

    // A null list and an empty list are treated the same way: both give NOT_FOUND_KEYID_ERROR.
    if (fetchAssertionOptionsResponse.allowCredentials.isNullOrEmpty()) {
        viewModel.pendingIntentEvent.failFlow(FidoSignException(FidoSignError.NOT_FOUND_KEYID_ERROR))
        return
    }

    // A conversion failure gets its own PARSE_ASSERTION_OPTIONS_ERROR, so a malformed response can
    // be told apart from a failed fetch.
    val convertFido2AssertionOptionsResult =
        runCatching { fetchAssertionOptionsResponse.toRequestOptions() }
    val fido2AssertionOptions = convertFido2AssertionOptionsResult.getOrElse {
        it.message
        viewModel.pendingIntentEvent.failFlow(FidoSignException(FidoSignError.PARSE_ASSERTION_OPTIONS_ERROR))
        return
    }

    val pendingIntentResult =
        runCatching { fido2AuthenticatorClient.getSignPendingIntent(fido2AssertionOptions).await() }
    val pendingIntent = pendingIntentResult.getOrElse {
        it.message
        viewModel.pendingIntentEvent.failFlow(FidoSignException(FidoSignError.ISSUE_PENDING_INTENT_ERROR))
        return
    }

    viewModel.pendingIntentEvent.emitFlowValue(pendingIntent)
}
