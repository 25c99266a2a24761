/*
 * Serializable request body carrying assertionInfo and ckey, with preset type, redirectUrl and src
 * values.
 */
package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

/**
 * Only assertionInfo and ckey lack defaults, so every caller must supply them.
 */
@Serializable
internal data class AssertionResultRequest(
    val type: String = "yconnect",
    val assertionInfo: AssertionInfo,
    val redirectUrl: String = "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/authorization",
    val ckey: String,
    val src: String = "yconnectv2"
)
