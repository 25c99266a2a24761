/*
 * Small converters: mark a stored GPS row as predicted for the area or polygon state tables, and
 * turn a platform Location into the app's GpsData.
 */
@file:JvmName("ExtensionsKt")

package jp.co.weltalin.android.haas.storevisit.common.util

import android.location.Location
import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.common.data.PredictState
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable

/**
 * 位置情報（PredictStateAreaTable）を生成します。
 */
internal fun GpsTable.stateAreaPredicted(): PredictStateAreaTable {
    // The new row reuses the GPS row's id, so the state entry and the GPS entry share one key; the
    // state is always PREDICTED.
    return PredictStateAreaTable(id, PredictState.PREDICTED)
}

/**
 * 位置情報（PredictStatePolygonTable）を生成します。
 */
internal fun GpsTable.statePolygonPredicted(): PredictStatePolygonTable {
    return PredictStatePolygonTable(id, PredictState.PREDICTED)
}

/**
 * 位置情報（GpsData）を生成します。
 */
internal fun Location.toGpsData(): GpsData {
    // Arguments are positional, so their order must match GpsData's constructor; time is the fix
    // time in epoch milliseconds.
    return GpsData(
        time,
        latitude,
        longitude,
        accuracy,
        altitude,
        speed
    )
}
