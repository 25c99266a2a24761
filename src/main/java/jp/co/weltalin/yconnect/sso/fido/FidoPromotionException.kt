/*
 * Exception carrying a promotion error, which defaults to the service-URL fetch failure.
 */
package jp.co.weltalin.yconnect.sso.fido

data class FidoPromotionException(val error: FidoPromotionError = FidoPromotionError.FETCH_SERVICE_URL_ERROR) : Exception("fetch service_url error")
