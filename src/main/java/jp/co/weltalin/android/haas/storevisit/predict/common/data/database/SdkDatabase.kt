/*
 * Declares the Room database over the GPS table, the two POI shape tables and the two prediction
 * state tables at schema version 2, with an automatic migration from version 1. Column types Room
 * cannot store directly go through the TypeConverter class.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfoDao
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfoPointsTable
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfoTable
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable

/**
 * SDK用データベース。
 */
@Database(
    entities = [
        GpsTable::class,
        PoiShapeInfoTable::class,
        PoiShapeInfoPointsTable::class,
        PredictStatePolygonTable::class,
        PredictStateAreaTable::class
    ],
    version = 2,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 1, to = 2)
    ]
)
@TypeConverters(TypeConverter::class)
abstract class SdkDatabase : RoomDatabase() {
    /**
     * Both DAOs are reached through the SdkDatabase instance that DBExecutor.execute passes to its
     * block.
     */
    abstract fun gpsDao(): GpsDao
    abstract fun poiShapeInfoDao(): PoiShapeInfoDao
}
