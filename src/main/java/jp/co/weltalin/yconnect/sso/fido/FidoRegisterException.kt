/*
 * Pairs a FidoRegisterError with an optional session and uses the error's message.
 */
package jp.co.weltalin.yconnect.sso.fido

data class FidoRegisterException(
    val error: FidoRegisterError,
    val session: String?,
) : Exception(error.message)
