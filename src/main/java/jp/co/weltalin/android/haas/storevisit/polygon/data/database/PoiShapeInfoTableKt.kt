/*
 * Maps ContentValues from an insert onto a PoiShapeInfoTable using the PoiShapeInfo keys, and
 * passes null for any absent key.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data.database

import android.content.ContentValues

internal fun ContentValues.toPoiShapeInfoTable(): PoiShapeInfoTable {
    return PoiShapeInfoTable(
        getAsString(PoiShapeInfo.LAT),
        getAsString(PoiShapeInfo.LNG),
        getAsString(PoiShapeInfo.FILE_PATH),
        getAsLong(PoiShapeInfo.UPDATE_TIME),
        getAsString(PoiShapeInfo.LAST_MODIFIED),
        getAsLong(PoiShapeInfo.LENGTH)
    )
}
