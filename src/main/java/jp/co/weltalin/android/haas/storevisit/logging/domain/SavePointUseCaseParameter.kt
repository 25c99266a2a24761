/*
 * Carries the possibly null access token that SavePointUseCase uses to refresh myspot data.
 */
package jp.co.weltalin.android.haas.storevisit.logging.domain

data class SavePointUseCaseParameter(
    val accessToken: String?,
)
