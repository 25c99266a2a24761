/*
 * Pairs a GPS id with a prediction state, which defaults to `NOT_PREDICTED`.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database

import jp.co.weltalin.android.haas.storevisit.predict.common.data.PredictState

data class PredictStatePolygonTable(
    val gpsId: Int,

    val state: PredictState = PredictState.NOT_PREDICTED
)
