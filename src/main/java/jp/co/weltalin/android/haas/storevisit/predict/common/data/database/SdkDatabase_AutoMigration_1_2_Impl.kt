/*
 * Upgrades schema version 1 to 2 by adding the source and appState text columns to GpsTable.
 * Existing rows get 'Unknown' and 'UNKNOWN', matching the entity defaults.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class SdkDatabase_AutoMigration_1_2_Impl : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `GpsTable` ADD COLUMN `source` TEXT NOT NULL DEFAULT 'Unknown'")
        db.execSQL("ALTER TABLE `GpsTable` ADD COLUMN `appState` TEXT NOT NULL DEFAULT 'UNKNOWN'")
    }
}
