/*
 * Holds a prediction result: a gid paired with its accuracy.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.model

internal data class PredictResult(val gid: String, val accuracy: Double)
