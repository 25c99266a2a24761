/*
 * Builds one Room database per process on first request and returns that same instance afterwards,
 * exposing the category and level DAOs.
 */
package jp.co.weltalin.android.emg.infrastructure.room.category

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import haas.CategoryDao
import haas.LevelDao

abstract class CategoryDatabase : RoomDatabase() {

    abstract fun getCategoryDao(): CategoryDao

    abstract fun getSubscriptionDao(): LevelDao

    companion object {
        @Volatile
        private var instance: CategoryDatabase? = null

        fun getInstance(context: Context): CategoryDatabase {
            // The second null check inside synchronized, with the volatile field, stops two
            // threads from both building it; allowMainThreadQueries lets DAO calls run on the UI
            // thread.
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context,
                    CategoryDatabase::class.java,
                    "jp.co.weltalin.android.emg.category.db"
                ).allowMainThreadQueries()
                .build().also { instance = it }
            }
            return instance!!
        }
    }
}
