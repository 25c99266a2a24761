/*
 * Declares the Room database, whose only DAO accessor returns LorraraDsbDao.
 */
package jp.co.weltalin.android.haas.lorrara.data.database

import androidx.room.RoomDatabase

/**
 * データベース
 */
internal abstract class SdkDatabase : RoomDatabase() {
    abstract fun lorraraDsbDao(): LorraraDsbDao
}
