/*
 * Holds the nullable access token passed as one parameter.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.domain

data class SavePointUseCaseParameter(
    val accessToken: String?
)
