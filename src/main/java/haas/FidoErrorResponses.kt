package haas

import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse

/** Reading of the authenticator's error responses. */
object FidoErrorResponses {
    /** True when the authenticator reports that the user cancelled (its message says so). */
    @JvmStatic
    fun isCancel(response: AuthenticatorErrorResponse): Boolean =
        response.errorMessage?.contains("cancel", ignoreCase = true) == true
}
