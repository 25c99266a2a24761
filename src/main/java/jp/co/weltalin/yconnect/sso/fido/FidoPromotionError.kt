/*
 * Failure kinds for the FIDO promotion flow; its one value marks a failed service-URL fetch.
 */
package jp.co.weltalin.yconnect.sso.fido

enum class FidoPromotionError {
    FETCH_SERVICE_URL_ERROR
}
