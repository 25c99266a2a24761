package jp.co.weltalin.yconnect.sso.fido

/** A failed FIDO sign-in; the message is the error's. */
data class FidoSignException(val error: FidoSignError) : Exception(error.message)
