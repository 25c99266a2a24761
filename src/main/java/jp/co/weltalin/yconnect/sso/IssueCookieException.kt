/*
 * Exception that carries an IssueCookieError and uses that error's text as its message.
 */
package jp.co.weltalin.yconnect.sso

internal class IssueCookieException(
    val error: IssueCookieError,
) : Exception(error.message)
