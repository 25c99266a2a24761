/*
 * Exception carrying a SwitchAccountError and using that error's message as its own.
 */
package jp.co.weltalin.yconnect.sso

class SwitchAccountException(
    val error: SwitchAccountError
) : Exception(error.message)
