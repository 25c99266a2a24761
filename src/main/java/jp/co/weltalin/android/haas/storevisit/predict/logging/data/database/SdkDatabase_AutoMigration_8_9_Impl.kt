/*
 * Moves the schema from version 8 to 9 by adding appState to GpsTable; existing rows get
 * 'UNKNOWN', because a NOT NULL column added to a filled table needs a default.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * DB バージョンアップで追加された項目についてマイグレーションを行う。
 */
class SdkDatabase_AutoMigration_8_9_Impl : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // appState カラムの追加
        db.execSQL("ALTER TABLE `GpsTable` ADD COLUMN `appState` TEXT NOT NULL DEFAULT 'UNKNOWN'")
    }
}
