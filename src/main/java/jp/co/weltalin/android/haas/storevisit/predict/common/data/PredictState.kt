/*
 * Marks whether a stored GPS fix has gone through prediction yet.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data

enum class PredictState {
    NOT_PREDICTED,
    PREDICTED,
}
