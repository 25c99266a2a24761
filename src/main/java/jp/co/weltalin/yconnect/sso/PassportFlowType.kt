/*
 * The two FIDO2 flows, registration and authentication, each with its string value.
 */
package jp.co.weltalin.yconnect.sso

enum class PassportFlowType(
    val flowValue: String
) {
    REG("reg_fido2"),
    AUTH("auth_fido2")
}
