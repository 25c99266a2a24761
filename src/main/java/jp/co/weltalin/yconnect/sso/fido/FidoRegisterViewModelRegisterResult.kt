/*
 * Handles the activity result of a FIDO2 registration and reports one outcome through uriEvent. A
 * missing session, a cancelled result or missing data fails at once. Otherwise the intent's extras
 * decide whether the authenticator returned a credential or an error. A credential goes to
 * handleSuccessResponse, and its value or exception is forwarded. An error payload is deserialized
 * and mapped onto a FidoRegisterError. Only that error branch attaches serviceUrl as the
 * exception's session.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.app.Activity
import android.content.Intent
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import haas.FidoErrorResponses
import haas.completeFlow
import haas.emitFlowValue
import haas.failFlow

internal suspend fun FidoRegisterViewModel.registerResult(
    session: String?,
    resultCode: Int,
    data: Intent?,
    appId: String,
) {
    uriEvent.completeFlow()
    if (session == null) {
        uriEvent.failFlow(
            FidoRegisterException(
                error = FidoRegisterError.NOT_LOGGED_IN_ERROR,
                session = null,
            )
        )
        return
    }
    // The cancel check comes before the data check, so a cancelled activity with null data is
    // reported as REGISTER_RESULT_CANCELED.
    if (resultCode == Activity.RESULT_CANCELED) {
        uriEvent.failFlow(
            FidoRegisterException(
                error = FidoRegisterError.REGISTER_RESULT_CANCELED,
                session = null,
            )
        )
        return
    }
    if (data == null) {
        uriEvent.failFlow(
            FidoRegisterException(
                error = FidoRegisterError.SYSTEM_ERROR,
                session = null,
            )
        )
        return
    }
    // The response extra is tested first, so an intent carrying both extras counts as a response.
    // An intent with neither extra is UNDEFINED and fails with SYSTEM_ERROR.
    val type = when {
        data.hasExtra("FIDO2_RESPONSE_EXTRA") -> AuthenticatorResponseType.RESPONSE
        data.hasExtra("FIDO2_ERROR_EXTRA") -> AuthenticatorResponseType.ERROR
        else -> AuthenticatorResponseType.UNDEFINED
    }
    when (type) {
        AuthenticatorResponseType.RESPONSE -> {
            runCatching {
                handleSuccessResponse(appId, session, data)
            }.onSuccess {
                uriEvent.emitFlowValue(it)
            }.onFailure {
                // The throwable from handleSuccessResponse is passed on as it is, not wrapped in
                // FidoRegisterException.
                uriEvent.failFlow(it)
            }
        }
        AuthenticatorResponseType.ERROR -> {
            val apiError: FidoRegisterError = runCatching {
                val responseByte = data.getByteArrayExtra("FIDO2_ERROR_EXTRA")
                // If the extra is missing, the !! throws, and if the bytes cannot be decoded,
                // deserialization throws. Either way getOrDefault yields SYSTEM_ERROR.
                AuthenticatorErrorResponse.deserializeFromBytes(responseByte!!)
            }.map { errorResponse ->
                // A response recognised as a user cancel is reported as a cancel instead
                when (errorResponse.errorCode) {
                    ErrorCode.NOT_ALLOWED_ERR -> {
                        if (FidoErrorResponses.isCancel(errorResponse)) {
                            FidoRegisterError.REGISTER_CANCEL_ERROR
                        } else {
                            FidoRegisterError.REGISTER_NOT_ALLOWED_ERROR
                        }
                    }
                    ErrorCode.CONSTRAINT_ERR -> FidoRegisterError.REGISTER_CONSTRAINT_ERROR
                    ErrorCode.TIMEOUT_ERR -> FidoRegisterError.REGISTER_TIMEOUT_ERROR
                    ErrorCode.INVALID_STATE_ERR -> FidoRegisterError.REGISTER_INVALID_STATE_ERROR
                    // UNKNOWN_ERR gets the same cancel check as NOT_ALLOWED_ERR. Unlisted codes
                    // such as ENCODING_ERR map to SYSTEM_ERROR.
                    ErrorCode.UNKNOWN_ERR -> {
                        if (FidoErrorResponses.isCancel(errorResponse)) {
                            FidoRegisterError.REGISTER_CANCEL_ERROR
                        } else {
                            FidoRegisterError.UNKNOWN_ERROR
                        }
                    }
                    else -> FidoRegisterError.SYSTEM_ERROR
                }
            }.getOrDefault(FidoRegisterError.SYSTEM_ERROR)
            // serviceUrl holds the session stored by getRegisterPendingIntentResult. Every other
            // failure here carries null instead.
            uriEvent.failFlow(
                FidoRegisterException(
                    error = apiError,
                    session = serviceUrl,
                )
            )
        }
        AuthenticatorResponseType.UNDEFINED -> {
            uriEvent.failFlow(
                FidoRegisterException(
                    error = FidoRegisterError.SYSTEM_ERROR,
                    session = null,
                )
            )
        }
    }
}
