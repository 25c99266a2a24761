/*
 * Classifies an authenticator reply as a response, an error, or undefined.
 */
package jp.co.weltalin.yconnect.sso.fido

/**
 * Authenticatorからのレスポンスの種類
 */
internal enum class AuthenticatorResponseType {
    RESPONSE,
    ERROR,
    UNDEFINED
}
