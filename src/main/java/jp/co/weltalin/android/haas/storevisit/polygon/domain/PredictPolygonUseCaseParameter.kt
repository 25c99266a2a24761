/*
 * Wraps a nullable access token in an immutable value with data-class equality.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.domain

data class PredictPolygonUseCaseParameter(val accessToken: String?)
