/*
 * Holds a string-to-string option map passed as one parameter.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.domain

data class SendPointUseCaseParameter(
    val option: Map<String, String>
)
