/*
 * The Room database base type that exposes the DAO for secured GPS rows.
 */
package jp.co.weltalin.android.haas.location.data.database

import androidx.room.RoomDatabase

internal abstract class SdkDatabase : RoomDatabase() {

    abstract fun secureHaasGpsDao(): SecureHaasGpsDao
}
