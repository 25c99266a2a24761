/*
 * Holds one shape-info row and builds it from `ContentValues` keyed by the DAO's column names.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database

import android.content.ContentValues

data class PoiShapeInfoTable(

    var lat: String,

    var lng: String,

    var path: String,

    var updateTime: Long,

    val lastModified: String,

    var length: Long
)

/**
 * Every key must be present with a non-null value, because each constructor parameter is non-null.
 */
internal fun ContentValues.toPoiShapeInfoTable(): PoiShapeInfoTable {
    return PoiShapeInfoTable(
        getAsString("lat"),
        getAsString("lng"),
        getAsString("path"),
        getAsLong("updateTime"),
        getAsString("lastModified"),
        getAsLong("length")
    )
}
