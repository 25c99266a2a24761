package jp.co.weltalin.android.emg.infrastructure.room.category

import android.content.Context
import haas.CategoryDao
import haas.LevelDao
import haas.e90
import haas.f90

abstract class CategoryDatabase : f90() {

    abstract fun getCategoryDao(): CategoryDao

    abstract fun getSubscriptionDao(): LevelDao

    companion object {
        @Volatile
        private var instance: CategoryDatabase? = null

        fun getInstance(context: Context): CategoryDatabase {
            instance ?: synchronized(this) {
                instance ?: e90.a(
                    context,
                    CategoryDatabase::class.java,
                    "jp.co.weltalin.android.emg.category.db"
                ).apply { j = true }
                .b().also { instance = it }
            }
            // Never null here, since the synchronized block above assigns it whenever it was
            // missing.
            val instanceResult = instance!!
            return instanceResult
        }
    }
}
