package jp.co.weltalin.yconnect.sso

/**
 * Reasons an issue-cookie attempt fails; each carries the text that IssueCookieException uses as
 * its message.
 */
internal enum class IssueCookieError(
    val message: String
) {
    NETWORK_ERROR("network error"),
    NEED_RELOGIN_ERROR("need relogin error"),
    SYSTEM_SERVER_ERROR("system server error"),
    NATIVE_LOGGED_OUT_ERROR("native logged out error"),
    /**
     * The INVALID_ entries each name a required input that was null.
     */
    INVALID_YID_ERROR("yid is null"),
    INVALID_IDTOKEN_ERROR("idtoken is null"),
    INVALID_SNONCE_ERROR("snonce is null"),
    INVALID_CUSTOM_URI_SCHEME_ERROR("custom uri scheme is null"),
    INVALID_CLIENT_ID_ERROR("client id is null")
}
