/*
 * Keeps a single process-wide slot, volatile so that a value set on one thread is seen by the
 * others, and read back through the YJLoginManager extension below.
 */
package jp.co.weltalin.yconnect

/**
 * The app's options for the SDK's FIDO (local authentication) promotion, which
 * FidoUtil.shouldDisplayPromotion requires before it decides. The app gives them to the SDK
 * ([options]); what they hold is in no file. While none are given the check fails, so the
 * promotion is not offered.
 */
object LocalAuthenticationPromotion {
    @JvmField
    @Volatile
    var options: Any? = null
}

/** The options the app gave for the FIDO promotion, or null. */
fun YJLoginManager.getLocalAuthenticationPromotionOptions(): Any? = LocalAuthenticationPromotion.options
