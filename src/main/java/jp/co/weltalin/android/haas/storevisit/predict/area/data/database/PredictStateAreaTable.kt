package jp.co.weltalin.android.haas.storevisit.predict.area.data.database

import jp.co.weltalin.android.haas.storevisit.predict.common.data.PredictState

/**
 * Area prediction state of one GpsTable row, keyed by its id (the area twin of
 * PredictStatePolygonTable). A new row starts as NOT_PREDICTED unless a state is given.
 */
data class PredictStateAreaTable(
    val gpsId: Int,

    val state: PredictState = PredictState.NOT_PREDICTED
)
