/*
 * Declares the Room database at schema version 1 over the GpsTable and PoiShapeInfoTable entities,
 * with one DAO for each; schema export is turned off.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import androidx.room.Database
import androidx.room.RoomDatabase

import jp.co.weltalin.android.haas.storevisit.polygon.data.database.PoiShapeInfoDao
import jp.co.weltalin.android.haas.storevisit.polygon.data.database.PoiShapeInfoTable

@Database(
    version = 1,
    entities = [GpsTable::class, PoiShapeInfoTable::class],
    exportSchema = false
)
abstract class SdkDatabase : RoomDatabase() {
    abstract fun getGpsDao(): GpsDao
    abstract fun getPoiShapeInfoDao(): PoiShapeInfoDao
}
