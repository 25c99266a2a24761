/*
 * Failure kinds cover request errors, missing location header or session, unparsable response or
 * callback URI, and grant URL.
 */
package jp.co.weltalin.yconnect.sso.fido

/**
 * Fido認証処理の例外
 */
enum class FidoRepositoryError{
    REQUEST_ERROR,
    NOT_FOUND_LOCATION_HEADER_ERROR,
    NOT_FOUND_SESSION_ERROR,
    PARSE_RESPONSE_ERROR,
    PARSE_CALLBACK_URI_ERROR,
    NOT_GRANT_URL
}
