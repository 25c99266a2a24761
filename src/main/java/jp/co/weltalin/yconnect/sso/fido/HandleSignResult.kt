/*
 * Turns the activity result from the FIDO2 sign screen into either a URI or an error on the view
 * model's uriEvent. It checks the cookie first, then cancellation, then whether data is missing.
 * After that it classifies the intent by its extras. A successful response goes to
 * viewModel.handleSuccessResponse, and an error response is decoded from
 * AuthenticatorErrorResponse bytes and mapped to a FidoSignError.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.app.Activity
import android.content.Intent
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import haas.completeFlow
import haas.emitFlowValue
import haas.failFlow

internal suspend fun handleSignResult(
    viewModel: FidoSignViewModel,
    cookie: String?,
    resultCode: Int,
    data: Intent?,
    clientId: String,
) {
    viewModel.uriEvent.completeFlow()

    if (cookie == null) {
        viewModel.uriEvent.failFlow(FidoSignException(FidoSignError.NOT_LOGGED_IN_ERROR))
        return
    }

    // Cancellation is checked before the null-data check, so a canceled result without data yields
    // SIGN_RESULT_CANCELED rather than SYSTEM_ERROR.
    if (resultCode == Activity.RESULT_CANCELED) {
        viewModel.uriEvent.failFlow(FidoSignException(FidoSignError.SIGN_RESULT_CANCELED))
        return
    }

    if (data == null) {
        viewModel.uriEvent.failFlow(FidoSignException(FidoSignError.SYSTEM_ERROR))
        return
    }

    // The response extra is tested first, so an intent carrying both extras is handled as
    // RESPONSE.
    val authenticatorResponseType = when {
        data.hasExtra("FIDO2_RESPONSE_EXTRA") -> AuthenticatorResponseType.RESPONSE
        data.hasExtra("FIDO2_ERROR_EXTRA") -> AuthenticatorResponseType.ERROR
        else -> AuthenticatorResponseType.UNDEFINED
    }

    when (authenticatorResponseType) {
        AuthenticatorResponseType.RESPONSE -> {
            // An exception from handleSuccessResponse goes to failFlow as it was thrown, not
            // wrapped in FidoSignException.
            val uriResult = runCatching {
                viewModel.handleSuccessResponse(clientId, cookie, data)
            }
            uriResult
                .onSuccess { viewModel.uriEvent.emitFlowValue(it) }
                .onFailure { viewModel.uriEvent.failFlow(it) }
        }

        AuthenticatorResponseType.ERROR -> {
            // A missing byte array makes !! throw and bytes that cannot be decoded also throw;
            // getOrNull turns either case into null, so errorCode is null and the mapping below
            // falls to SYSTEM_ERROR.
            val errorResponse = runCatching {
                val responseByte = data.getByteArrayExtra("FIDO2_ERROR_EXTRA")
                AuthenticatorErrorResponse.deserializeFromBytes(responseByte!!)
            }.getOrNull()

            val errorCode = errorResponse?.errorCode
            val errorMsg = errorResponse?.errorMessage
            val error = when (errorCode) {
                ErrorCode.CONSTRAINT_ERR -> FidoSignError.SIGN_CONSTRAINT_ERROR
                ErrorCode.NOT_ALLOWED_ERR -> {
                    // This is an exact string match. NOT_ALLOWED_ERR with this message gives
                    // SIGN_CANCEL_ERROR, while any other message, or a null one, gives
                    // SIGN_NOT_ALLOWED_ERROR.
                    if (errorMsg == "None of the allowed credentials can be authenticated") {
                        FidoSignError.SIGN_CANCEL_ERROR
                    } else {
                        FidoSignError.SIGN_NOT_ALLOWED_ERROR
                    }
                }
                ErrorCode.TIMEOUT_ERR -> FidoSignError.SIGN_TIMEOUT_ERROR
                else -> FidoSignError.SYSTEM_ERROR
            }
            viewModel.uriEvent.failFlow(FidoSignException(error))
        }

        // Reached when the intent has neither FIDO2 extra.
        AuthenticatorResponseType.UNDEFINED -> {
            viewModel.uriEvent.failFlow(FidoSignException(FidoSignError.SYSTEM_ERROR))
        }
    }
}
