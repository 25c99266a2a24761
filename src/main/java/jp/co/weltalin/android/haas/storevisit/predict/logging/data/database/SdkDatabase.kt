/*
 * Declares the Room database of five entity tables at schema version 9, with
 * SdkDatabaseTypeConverter for column conversion and an automatic step from version 8; Room
 * generates each DAO accessor.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.TypeConverters

@Database
    (
    entities = [
        HistoryTable::class,
        WifiTable::class,
        GpsTable::class,
        SensorTable::class,
        ActRecognitionTable::class
    ], version = 9,
    autoMigrations = [AutoMigration(from = 8, to = 9)]
)
@TypeConverters(SdkDatabaseTypeConverter::class)
abstract class SdkDatabase : androidx.room.RoomDatabase() {
    // HistoryDao's transactional methods take this database to reach the other DAOs.
    abstract fun historyDao(): HistoryDao
    abstract fun actRecognitionDao(): ActRecognitionDao
    abstract fun wifiDao(): WifiDao
    abstract fun gpsDao(): GpsDao
    abstract fun sensorDao(): SensorDao
}
