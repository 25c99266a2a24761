/*
 * Carries the optional access token passed to the polygon prediction use case.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.domain

data class PredictPolygonUseCaseParameter(val accessToken: String?)
